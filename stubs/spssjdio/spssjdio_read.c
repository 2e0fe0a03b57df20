/*
 * Stand-in for the native library spssjdio, which can't be had: the reading side.
 * ReadStat reads the dictionary and all cases of a .sav file; this file reads from the file
 * itself only what ReadStat has no call for: the header's product name, date and time and
 * case size, the variable records' widths and print and write formats, and the type 7 records
 * (which subtypes are present, subtype 3, the multiple response sets of subtypes 7 and 19,
 * the very long string widths of subtype 14 and the $@Role attribute of subtype 18).
 */
#include "spssjdio.h"

#include <readstat.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define JNI_NAME(method) Java_com_qualara_tools_dio_SpssioNativeInterface_##method

/* What the ReadStat handlers gather. */
typedef struct {
    char *name;
    vlabel_t *labels;
    int nlabels;
} labelset_t;

typedef struct {
    handle_t *h;
    char **setnames;    /* each variable's value label set */
    labelset_t *sets;
    int nsets;
    long capacity;      /* cases room */
    char *encoding;     /* the file's, as ReadStat found it */
} reading_t;

int32_t rd32(const unsigned char *p, int swap)
{
    uint32_t v;
    memcpy(&v, p, 4);
    return (int32_t) (swap ? __builtin_bswap32(v) : v);
}

static void append(char **text, size_t *len, const unsigned char *bytes, size_t n)
{
    *text = realloc(*text, *len + n + 1);
    memcpy(*text + *len, bytes, n);
    *len += n;
    (*text)[*len] = '\0';
}

static void trim_copy(char *out, const unsigned char *in, size_t n)
{
    memcpy(out, in, n);
    while (n > 0 && (out[n - 1] == ' ' || out[n - 1] == '\0')) {
        n--;
    }
    out[n] = '\0';
}

/* Walks the header and the dictionary records up to the end record. */
int read_raw(handle_t *h, const unsigned char *d, size_t len, rawdict_t *raw)
{
    if (len < 176 || (memcmp(d, "$FL2", 4) != 0 && memcmp(d, "$FL3", 4) != 0)) {
        return SPSS_INVALID_FILE;
    }
    int swap = rd32(d + 64, 0) != 2 && rd32(d + 64, 0) != 3;
    trim_copy(h->product, d + 4, 60);
    trim_copy(h->date, d + 92, 9);
    trim_copy(h->time, d + 101, 8);
    h->case_size = rd32(d + 68, swap);
    size_t p = 176;
#define NEED(n) do { if ((n) > len - p) return SPSS_INVALID_FILE; } while (0)
    for (;;) {
        NEED(8);
        int32_t rec = rd32(d + p, swap), n = rd32(d + p + 4, swap);
        if (rec == 2) {
            NEED(32);
            int32_t has_label = rd32(d + p + 8, swap), nmiss = rd32(d + p + 12, swap);
            if (n != -1) {
                raw->vars = grow(raw->vars, raw->nvars, sizeof *raw->vars);
                rawvar_t *r = &raw->vars[raw->nvars++];
                r->offset = p;
                r->type = n;
                r->print = rd32(d + p + 16, swap);
                r->write = rd32(d + p + 20, swap);
                trim_copy(r->shortname, d + p + 24, 8);
            }
            p += 32;
            if (has_label) {
                NEED(4);
                p += 4 + ((size_t) (uint32_t) rd32(d + p, swap) + 3) / 4 * 4;
            }
            p += 8 * (size_t) (nmiss < 0 ? -nmiss : nmiss);
        } else if (rec == 3) {
            p += 8;
            for (int i = 0; i < n; i++) {
                NEED(9);
                p += 8 + ((size_t) d[p + 8] + 8) / 8 * 8;
            }
        } else if (rec == 4) {
            p += 8 + 4 * (size_t) (uint32_t) n;
        } else if (rec == 6) {
            p += 8 + 80 * (size_t) (uint32_t) n;
        } else if (rec == 7) {
            NEED(16);
            int32_t size = rd32(d + p + 8, swap), count = rd32(d + p + 12, swap);
            if (size < 0 || count < 0) {
                return SPSS_INVALID_FILE;
            }
            size_t body = p + 16, blen = (size_t) size * (size_t) count;
            p = body;
            NEED(blen);
            if (n >= 0 && n < (int) sizeof h->type7) {
                h->type7[n] = 1;
            }
            if (n == 20) {
                raw->encoding_at = p - 16;
                raw->encoding_size = 16 + blen;
            }
            if (n == 3 && blen >= 32) {
                for (int i = 0; i < 8; i++) {
                    h->release[i] = rd32(d + body + 4 * i, swap);
                }
                h->has_release = 1;
            } else if (n == 7 || n == 19) {
                append(&raw->mrsets, &raw->mrsets_len, d + body, blen);
            } else if (n == 14) {
                append(&raw->longstrings, &raw->longstrings_len, d + body, blen);
            } else if (n == 18) {
                append(&raw->attributes, &raw->attributes_len, d + body, blen);
                append(&raw->attributes, &raw->attributes_len, (const unsigned char *) "/", 1);
            }
            p += blen;
        } else if (rec == 999) {
            raw->end = p;
            return SPSS_OK;
        } else {
            return SPSS_INVALID_FILE;
        }
        if (p > len) {
            return SPSS_INVALID_FILE;
        }
    }
#undef NEED
}

void free_raw(rawdict_t *raw)
{
    free(raw->vars);
    free(raw->mrsets);
    free(raw->longstrings);
    free(raw->attributes);
}

/* The width that subtype 14 gives a very long string variable, else 0. */
static int long_string_width(const rawdict_t *raw, const char *shortname)
{
    size_t n = strlen(shortname);
    const char *t = raw->longstrings;
    while (t != NULL && t < raw->longstrings + raw->longstrings_len) {
        if (strncmp(t, shortname, n) == 0 && t[n] == '=') {
            return atoi(t + n + 1);
        }
        t += strcspn(t, "\t") + 1;
    }
    return 0;
}

/* Text of the file's records in UTF-8; ReadStat has already decoded the rest. */
static char *decoded(const reading_t *r, const char *text, size_t len)
{
    char *utf8 = NULL;
    if (r->encoding != NULL && strcasecmp(r->encoding, "UTF-8") != 0) {
        utf8 = convert(r->encoding, "UTF-8", text, len, NULL);
    }
    return utf8 ? utf8 : dupn(text, len);
}

/* The $@Role attribute of each variable, from "name:attr('value'\n)attr(...)/name:..." */
static void read_roles(handle_t *h, const char *text)
{
    const char *p = text;
    while (*p) {
        const char *colon = strchr(p, ':');
        if (colon == NULL) {
            return;
        }
        char *name = dupn(p, (size_t) (colon - p));
        int var = find_var(h, name);
        free(name);
        p = colon + 1;
        while (*p && *p != '/') {
            const char *paren = strchr(p, '(');
            if (paren == NULL) {
                return;
            }
            int is_role = (paren - p) == 6 && strncmp(p, "$@Role", 6) == 0;
            p = paren + 1;
            while (*p == '\'') {
                const char *end = strchr(p, '\n');
                if (end == NULL) {
                    return;
                }
                if (is_role && var >= 0) {
                    h->vars[var].role = atoi(p + 1);
                }
                p = end + 1;
            }
            if (*p == ')') {
                p++;
            }
        }
        if (*p == '/') {
            p++;
        }
    }
}

/* Joins the raw dictionary to the variables that ReadStat gave. */
static int merge_raw(handle_t *h, const reading_t *r, const rawdict_t *raw)
{
    int var = 0;
    for (int i = 0; i < raw->nvars; i++, var++) {
        if (var >= h->nvars) {
            return SPSS_INVALID_FILE;
        }
        dvar_t *v = &h->vars[var];
        const rawvar_t *rv = &raw->vars[i];
        int width = rv->type > 0 ? long_string_width(raw, rv->shortname) : 0;
        v->type = width > 0 ? width : rv->type;
        v->print[0] = (rv->print >> 16) & 0xff;
        v->print[1] = (rv->print >> 8) & 0xff;
        v->print[2] = rv->print & 0xff;
        v->write[0] = (rv->write >> 16) & 0xff;
        v->write[1] = (rv->write >> 8) & 0xff;
        v->write[2] = rv->write & 0xff;
        if (width > 255) {
            i += (width + 251) / 252 - 1;   /* the segments that follow */
        }
    }
    if (var != h->nvars) {
        return SPSS_INVALID_FILE;
    }
    if (raw->attributes != NULL) {
        char *text = decoded(r, raw->attributes, raw->attributes_len);
        read_roles(h, text);
        free(text);
    }
    if (raw->mrsets != NULL) {
        char *text = decoded(r, raw->mrsets, raw->mrsets_len);
        for (char *line = strtok(text, "\n"); line != NULL; line = strtok(NULL, "\n")) {
            h->mrsets = grow(h->mrsets, h->nmrsets, sizeof *h->mrsets);
            h->mrsets[h->nmrsets++] = strdup(line);
        }
        free(text);
    }
    return SPSS_OK;
}

static cell_t cell_of(readstat_value_t value)
{
    cell_t c = { 0, NULL };
    if (readstat_value_type_class(value) == READSTAT_TYPE_CLASS_STRING) {
        const char *s = readstat_string_value(value);
        c.str = strdup(s ? s : "");
    } else if (readstat_value_is_system_missing(value)) {
        c.num = SYSMIS;
    } else {
        c.num = readstat_double_value(value);
    }
    return c;
}

static int on_metadata(readstat_metadata_t *metadata, void *ctx)
{
    reading_t *r = ctx;
    handle_t *h = r->h;
    h->nvars = readstat_get_var_count(metadata);
    h->vars = calloc((size_t) h->nvars + 1, sizeof *h->vars);
    r->setnames = calloc((size_t) h->nvars + 1, sizeof *r->setnames);
    const char *label = readstat_get_file_label(metadata);
    h->file_label = strdup(label ? label : "");
    h->compressed = readstat_get_compression(metadata) != READSTAT_COMPRESS_NONE;
    const char *encoding = readstat_get_file_encoding(metadata);
    if (r->encoding == NULL && encoding != NULL) {
        r->encoding = strdup(encoding);
    }
    return READSTAT_HANDLER_OK;
}

static int on_variable(int index, readstat_variable_t *variable, const char *labels, void *ctx)
{
    reading_t *r = ctx;
    dvar_t *v = &r->h->vars[index];
    v->name = strdup(readstat_variable_get_name(variable));
    v->label = strdup(readstat_variable_get_label(variable) ? readstat_variable_get_label(variable) : "");
    v->measure = readstat_variable_get_measure(variable);
    v->type = readstat_variable_get_type_class(variable) == READSTAT_TYPE_CLASS_STRING
              ? (int) readstat_variable_get_storage_width(variable) : 0;
    r->setnames[index] = labels ? strdup(labels) : NULL;

    int n = readstat_variable_get_missing_ranges_count(variable), range = -1;
    for (int i = 0; i < n && v->type == 0; i++) {
        if (readstat_double_value(readstat_variable_get_missing_range_lo(variable, i))
            != readstat_double_value(readstat_variable_get_missing_range_hi(variable, i))) {
            range = i;
        }
    }
    if (range < 0) {
        v->miss_code = n > 3 ? 3 : n;
        for (int i = 0; i < v->miss_code; i++) {
            v->miss[i] = cell_of(readstat_variable_get_missing_range_lo(variable, i));
        }
    } else {
        v->miss_code = n == 1 ? -2 : -3;
        v->miss[0] = cell_of(readstat_variable_get_missing_range_lo(variable, range));
        v->miss[1] = cell_of(readstat_variable_get_missing_range_hi(variable, range));
        if (n > 1) {
            v->miss[2] = cell_of(readstat_variable_get_missing_range_lo(variable, range == 0 ? 1 : 0));
        }
    }
    return READSTAT_HANDLER_OK;
}

static int on_weight(readstat_variable_t *variable, void *ctx)
{
    reading_t *r = ctx;
    r->h->weight = strdup(readstat_variable_get_name(variable));
    return READSTAT_HANDLER_OK;
}

static int on_value(int obs, readstat_variable_t *variable, readstat_value_t value, void *ctx)
{
    reading_t *r = ctx;
    handle_t *h = r->h;
    if (obs >= r->capacity) {
        long capacity = r->capacity ? 2 * r->capacity : 64;
        h->cells = realloc(h->cells, (size_t) capacity * (size_t) h->nvars * sizeof *h->cells);
        memset(h->cells + r->capacity * h->nvars, 0, (size_t) (capacity - r->capacity) * (size_t) h->nvars * sizeof *h->cells);
        r->capacity = capacity;
    }
    if (obs >= h->ncases) {
        h->ncases = obs + 1;
    }
    h->cells[(long) obs * h->nvars + readstat_variable_get_index(variable)] = cell_of(value);
    return READSTAT_HANDLER_OK;
}

static int on_value_label(const char *set, readstat_value_t value, const char *label, void *ctx)
{
    reading_t *r = ctx;
    int i;
    for (i = 0; i < r->nsets && strcmp(r->sets[i].name, set) != 0; i++) {
    }
    if (i == r->nsets) {
        r->sets = grow(r->sets, r->nsets++, sizeof *r->sets);
        memset(&r->sets[i], 0, sizeof r->sets[i]);
        r->sets[i].name = strdup(set);
    }
    labelset_t *s = &r->sets[i];
    s->labels = grow(s->labels, s->nlabels, sizeof *s->labels);
    s->labels[s->nlabels].value = cell_of(value);
    s->labels[s->nlabels++].label = strdup(label ? label : "");
    return READSTAT_HANDLER_OK;
}

/* Reads the dictionary and all cases of path into a new handle. */
static int open_read(JNIEnv *env, jstring jpath, jstring jencoding)
{
    char *path;
    FILE *f = open_or_throw(env, jpath, "rb", &path);
    if (f == NULL) {
        return -1;
    }
    size_t len = 0, cap = 1 << 16, got;
    unsigned char *data = malloc(cap);
    while ((got = fread(data + len, 1, cap - len, f)) > 0) {
        len += got;
        if (len == cap) {
            data = realloc(data, cap *= 2);
        }
    }
    fclose(f);

    handle_t *h = calloc(1, sizeof *h);
    h->mode = MODE_READ;
    h->path = path;
    rawdict_t raw = { 0 };
    reading_t r = { 0 };
    r.h = h;
    r.encoding = from_jstring(env, jencoding);
    int code = read_raw(h, data, len, &raw);
    free(data);
    if (code == SPSS_OK) {
        readstat_parser_t *parser = readstat_parser_init();
        readstat_set_metadata_handler(parser, on_metadata);
        readstat_set_variable_handler(parser, on_variable);
        readstat_set_fweight_handler(parser, on_weight);
        readstat_set_value_handler(parser, on_value);
        readstat_set_value_label_handler(parser, on_value_label);
        if (r.encoding != NULL) {
            readstat_set_file_character_encoding(parser, r.encoding);
        }
        readstat_error_t error = readstat_parse_sav(parser, path, &r);
        readstat_parser_free(parser);
        code = error == READSTAT_OK ? SPSS_OK : error == READSTAT_ERROR_OPEN ? SPSS_FILE_OERROR : SPSS_INVALID_FILE;
    }
    for (int i = 0; i < h->nvars && r.setnames != NULL; i++) {
        for (int j = 0; r.setnames[i] != NULL && j < r.nsets; j++) {
            if (strcmp(r.setnames[i], r.sets[j].name) == 0) {
                dvar_t *v = &h->vars[i];
                v->nlabels = r.sets[j].nlabels;
                v->labels = calloc((size_t) v->nlabels + 1, sizeof *v->labels);
                for (int k = 0; k < v->nlabels; k++) {
                    const vlabel_t *l = &r.sets[j].labels[k];
                    v->labels[k].value.num = l->value.num;
                    v->labels[k].value.str = l->value.str ? strdup(l->value.str) : NULL;
                    v->labels[k].label = strdup(l->label);
                }
            }
        }
        free(r.setnames[i]);
    }
    for (int j = 0; j < r.nsets; j++) {
        for (int k = 0; k < r.sets[j].nlabels; k++) {
            free(r.sets[j].labels[k].value.str);
            free(r.sets[j].labels[k].label);
        }
        free(r.sets[j].labels);
        free(r.sets[j].name);
    }
    free(r.sets);
    free(r.setnames);
    if (code == SPSS_OK) {
        code = merge_raw(h, &r, &raw);
    }
    free(r.encoding);
    free_raw(&raw);

    int id = new_handle(h);
    if (code != SPSS_OK) {
        throw_dio(env, code, h->path);
        free_handle(id);
        return -1;
    }
    return id;
}

JNIEXPORT jint JNICALL JNI_NAME(openRead)(JNIEnv *env, jobject self, jstring path)
{
    return open_read(env, path, NULL);
}

JNIEXPORT jint JNICALL JNI_NAME(openReadEx)(JNIEnv *env, jobject self, jstring path, jstring encoding)
{
    return open_read(env, path, encoding);
}

static handle_t *reading(JNIEnv *env, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h != NULL && h->mode != MODE_READ) {
        throw_dio(env, SPSS_OPEN_WRMODE, "the file is open for writing");
        return NULL;
    }
    return h;
}

JNIEXPORT void JNICALL JNI_NAME(closeRead)(JNIEnv *env, jobject self, jint id)
{
    if (reading(env, id) != NULL) {
        free_handle(id);
    }
}

JNIEXPORT jstring JNICALL JNI_NAME(getSystemString)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? to_jstring(env, h->product) : NULL;
}

JNIEXPORT jstring JNICALL JNI_NAME(getIdString)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? to_jstring(env, h->file_label ? h->file_label : "") : NULL;
}

JNIEXPORT jobjectArray JNICALL JNI_NAME(getDateTimeStamps)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h == NULL) {
        return NULL;
    }
    jobjectArray stamps = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/String"), NULL);
    (*env)->SetObjectArrayElement(env, stamps, 0, to_jstring(env, h->date));
    (*env)->SetObjectArrayElement(env, stamps, 1, to_jstring(env, h->time));
    return stamps;
}

JNIEXPORT jintArray JNICALL JNI_NAME(getReleaseInfo)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h != NULL && !h->has_release) {
        throw_dio(env, SPSS_NO_TYPE73, "the file has no release information");
        return NULL;
    }
    jintArray release = h ? (*env)->NewIntArray(env, 8) : NULL;
    if (release != NULL) {
        (*env)->SetIntArrayRegion(env, release, 0, 8, (const jint *) h->release);
    }
    return release;
}

JNIEXPORT jlong JNICALL JNI_NAME(getCaseSize)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? h->case_size : 0;
}

JNIEXPORT jboolean JNICALL JNI_NAME(getCompression)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h && h->compressed;
}

JNIEXPORT jstring JNICALL JNI_NAME(getCaseWeightVar)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? to_jstring(env, h->weight ? h->weight : "") : NULL;
}

JNIEXPORT jboolean JNICALL JNI_NAME(queryType7)(JNIEnv *env, jobject self, jint id, jint subtype)
{
    handle_t *h = handle_or_throw(env, id);
    return h && subtype >= 0 && subtype < (jint) sizeof h->type7 && h->type7[subtype];
}

JNIEXPORT jlong JNICALL JNI_NAME(getNumberOfCases)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? h->ncases : 0;
}

JNIEXPORT jobject JNICALL JNI_NAME(getMultRespSets)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h == NULL) {
        return NULL;
    }
    jclass cls = (*env)->FindClass(env, "com/qualara/tools/dio/MultRespDefs");
    jobject defs = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, cls, "addMultRespDef", "(Ljava/lang/String;)V");
    for (int i = 0; i < h->nmrsets; i++) {
        jstring s = to_jstring(env, h->mrsets[i]);
        (*env)->CallVoidMethod(env, defs, add, s);
        if ((*env)->ExceptionCheck(env)) {
            return NULL;
        }
        (*env)->DeleteLocalRef(env, s);
    }
    return defs;
}

JNIEXPORT void JNICALL JNI_NAME(setCurrentCase)(JNIEnv *env, jobject self, jint id, jlong number)
{
    handle_t *h = reading(env, id);
    if (h != NULL && (number < 0 || number >= h->ncases)) {
        throw_dio(env, SPSS_FILE_RERROR, "no such case");
    } else if (h != NULL) {
        h->current = (long) number;
    }
}

/* The current case's value of the variable with this handle, or NULL when thrown. */
static cell_t *case_value(JNIEnv *env, jint id, jdouble var, int want_string)
{
    handle_t *h = reading(env, id);
    if (h == NULL) {
        return NULL;
    }
    if (var < 0 || var >= h->nvars) {
        throw_dio(env, SPSS_INVALID_VARHANDLE, "no variable has this handle");
    } else if ((h->vars[(int) var].type != 0) != want_string) {
        throw_dio(env, want_string ? SPSS_STR_EXP : SPSS_NUME_EXP, h->vars[(int) var].name);
    } else if (h->current >= h->ncases) {
        throw_dio(env, SPSS_FILE_RERROR, "no such case");
    } else {
        return &h->cells[h->current * h->nvars + (int) var];
    }
    return NULL;
}

JNIEXPORT jdouble JNICALL JNI_NAME(getCaseValueNumeric)(JNIEnv *env, jobject self, jint id, jdouble var)
{
    cell_t *c = case_value(env, id, var, 0);
    return c ? c->num : 0;
}

JNIEXPORT jstring JNICALL JNI_NAME(getCaseValueString)(JNIEnv *env, jobject self, jint id, jdouble var)
{
    cell_t *c = case_value(env, id, var, 1);
    return c ? to_jstring(env, c->str ? c->str : "") : NULL;
}
