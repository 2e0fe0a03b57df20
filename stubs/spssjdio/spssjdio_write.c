/*
 * Stand-in for the native library spssjdio, which can't be had: the writing side.
 * A write handle keeps the dictionary and the committed cases; closeWrite hands them on to
 * ReadStat's .sav writer and then adds what ReadStat has no call for: each variable's print and
 * write formats as given (ReadStat writes one format for both), its role as the $@Role variable
 * attribute (subtype 18), and in code page mode the file's encoding (subtype 20), all before
 * the dictionary's end record.
 */
#include "spssjdio.h"

#include <ctype.h>
#include <readstat.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define JNI_NAME(method) Java_com_qualara_tools_dio_SpssioNativeInterface_##method

static const char *RESERVED[] = { "ALL", "AND", "BY", "EQ", "GE", "GT", "LE", "LT", "NE", "NOT", "OR", "TO", "WITH" };

static int open_write(JNIEnv *env, jstring jpath, jstring jencoding)
{
    char *path;
    FILE *f = open_or_throw(env, jpath, "wb", &path);
    if (f == NULL) {
        return -1;
    }
    fclose(f);
    handle_t *h = calloc(1, sizeof *h);
    h->mode = MODE_WRITE;
    h->path = path;
    h->encoding = interface_utf8 ? NULL : from_jstring(env, jencoding);
    return new_handle(h);
}

JNIEXPORT jint JNICALL JNI_NAME(openWrite)(JNIEnv *env, jobject self, jstring path)
{
    return open_write(env, path, NULL);
}

JNIEXPORT jint JNICALL JNI_NAME(openWriteEx)(JNIEnv *env, jobject self, jstring path, jstring encoding)
{
    return open_write(env, path, encoding);
}

/* The write handle, or NULL with its error code in *code. */
static handle_t *writing(jint id, long *code)
{
    handle_t *h = get_handle(id);
    *code = h == NULL ? SPSS_INVALID_HANDLE : h->mode != MODE_WRITE ? SPSS_OPEN_RDMODE : SPSS_OK;
    return *code == SPSS_OK ? h : NULL;
}

/* The variable of a dictionary call, or NULL with its error code in *code. */
static dvar_t *defining(JNIEnv *env, jint id, jstring name, long *code)
{
    handle_t *h = writing(id, code);
    if (h != NULL && h->committed) {
        *code = SPSS_DICT_COMMIT;
    }
    return *code == SPSS_OK ? var_or_code(env, h, name, code) : NULL;
}

static long throw_code(JNIEnv *env, long code, const char *what)
{
    if (code != SPSS_OK) {
        throw_dio(env, (int) code, what);
    }
    return code;
}

static int valid_name(const char *name)
{
    size_t n = strlen(name);
    if (n == 0 || n > 64 || !(isalpha((unsigned char) name[0]) || (unsigned char) name[0] >= 0x80
                              || strchr("@#$", name[0]) != NULL)) {
        return 0;
    }
    for (size_t i = 1; i < n; i++) {
        if (!isalnum((unsigned char) name[i]) && (unsigned char) name[i] < 0x80 && strchr("._@#$", name[i]) == NULL) {
            return 0;
        }
    }
    for (size_t i = 0; i < sizeof RESERVED / sizeof *RESERVED; i++) {
        if (strcasecmp(name, RESERVED[i]) == 0) {
            return 0;
        }
    }
    return 1;
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarName)(JNIEnv *env, jobject self, jint id, jstring jname, jint type)
{
    long code;
    handle_t *h = writing(id, &code);
    char *name = from_jstring(env, jname);
    if (h != NULL && h->committed) {
        code = SPSS_DICT_COMMIT;
    } else if (h != NULL && (name == NULL || !valid_name(name))) {
        code = SPSS_INVALID_VARNAME;
    } else if (h != NULL && (type < 0 || type > 32767)) {
        code = SPSS_INVALID_VARTYPE;
    } else if (h != NULL && find_var(h, name) >= 0) {
        code = SPSS_DUP_VAR;
    }
    if (code != SPSS_OK) {
        throw_code(env, code, name ? name : "(null)");
        free(name);
        return code;
    }
    h->vars = grow(h->vars, h->nvars, sizeof *h->vars);
    dvar_t *v = &h->vars[h->nvars++];
    memset(v, 0, sizeof *v);
    v->name = name;
    v->type = type;
    v->label = strdup("");
    int format[3] = { type ? 1 : 5, type ? type : 8, type ? 0 : 2 };     /* A<width> or F8.2 */
    memcpy(v->print, format, sizeof format);
    memcpy(v->write, format, sizeof format);
    return SPSS_OK;
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarLabel)(JNIEnv *env, jobject self, jint id, jstring name, jstring label)
{
    long code;
    dvar_t *v = defining(env, id, name, &code);
    if (v != NULL) {
        free(v->label);
        v->label = label ? from_jstring(env, label) : strdup("");
    }
    return throw_code(env, code, "setVarLabel");
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarRole)(JNIEnv *env, jobject self, jint id, jstring name, jint role)
{
    long code;
    dvar_t *v = defining(env, id, name, &code);
    if (v != NULL && (role < 0 || role > 7)) {
        code = SPSS_INVALID_ROLE;
    } else if (v != NULL) {
        v->role = role;
    }
    return code;
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarMeasureLevel)(JNIEnv *env, jobject self, jint id, jstring name, jint level)
{
    long code;
    dvar_t *v = defining(env, id, name, &code);
    if (v != NULL && (level < 0 || level > 3)) {
        code = SPSS_INVALID_MEASURELEVEL;
    } else if (v != NULL) {
        v->measure = level;
    }
    return code;
}

static long set_format(JNIEnv *env, jint id, jstring name, int is_print, jint type, jint decimals, jint width)
{
    long code;
    dvar_t *v = defining(env, id, name, &code);
    if (v != NULL) {
        int *format = is_print ? v->print : v->write;
        format[0] = type;
        format[1] = width;
        format[2] = decimals;
    }
    return code;
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarPrintFormat)(JNIEnv *env, jobject self, jint id, jstring name,
                                                    jint type, jint decimals, jint width)
{
    return set_format(env, id, name, 1, type, decimals, width);
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarWriteFormat)(JNIEnv *env, jobject self, jint id, jstring name,
                                                    jint type, jint decimals, jint width)
{
    return set_format(env, id, name, 0, type, decimals, width);
}

/* Adds the value labels to each named variable; values is a double[] or a String[]. */
static long set_value_labels(JNIEnv *env, jint id, jobjectArray names, jarray values, jobjectArray labels, int strings)
{
    long code = SPSS_OK;
    jsize nnames = names ? (*env)->GetArrayLength(env, names) : 0;
    jsize count = labels ? (*env)->GetArrayLength(env, labels) : 0;
    for (jsize i = 0; i < nnames && code == SPSS_OK; i++) {
        jstring name = (*env)->GetObjectArrayElement(env, names, i);
        dvar_t *v = defining(env, id, name, &code);
        (*env)->DeleteLocalRef(env, name);
        if (v != NULL && (v->type != 0) != strings) {
            code = strings ? SPSS_STR_EXP : SPSS_NUME_EXP;
        }
        for (jsize j = 0; code == SPSS_OK && j < count; j++) {
            vlabel_t l = { { 0, NULL }, NULL };
            if (strings) {
                jstring s = (*env)->GetObjectArrayElement(env, (jobjectArray) values, j);
                l.value.str = from_jstring(env, s);
                (*env)->DeleteLocalRef(env, s);
            } else {
                (*env)->GetDoubleArrayRegion(env, (jdoubleArray) values, j, 1, &l.value.num);
            }
            jstring s = (*env)->GetObjectArrayElement(env, labels, j);
            l.label = from_jstring(env, s);
            (*env)->DeleteLocalRef(env, s);
            v->labels = grow(v->labels, v->nlabels, sizeof *v->labels);
            v->labels[v->nlabels++] = l;
        }
    }
    return code;
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarNValueLabels)(JNIEnv *env, jobject self, jint id, jobjectArray names,
                                                     jdoubleArray values, jobjectArray labels)
{
    return set_value_labels(env, id, names, values, labels, 0);
}

JNIEXPORT jlong JNICALL JNI_NAME(setVarCValueLabels)(JNIEnv *env, jobject self, jint id, jobjectArray names,
                                                     jobjectArray values, jobjectArray labels)
{
    return set_value_labels(env, id, names, values, labels, 1);
}

/* obj.name() of a getter that returns an object; NULL when obj is null or the call threw. */
static jobject get_object(JNIEnv *env, jobject obj, const char *name, const char *signature)
{
    if (obj == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, obj);
    jobject out = (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, cls, name, signature));
    return (*env)->ExceptionCheck(env) ? NULL : out;
}

JNIEXPORT jlong JNICALL JNI_NAME(setMissingValues)(JNIEnv *env, jobject self, jint id, jstring name, jint type,
                                                   jobject missing)
{
    long code;
    dvar_t *v = defining(env, id, name, &code);
    if (v == NULL || missing == NULL) {
        return code;
    }
    jclass cls = (*env)->GetObjectClass(env, missing);
    int format = (*env)->CallIntMethod(env, missing, (*env)->GetMethodID(env, cls, "getMissingFormat", "()I"));
    if ((*env)->ExceptionCheck(env)) {
        return SPSS_INVALID_MISSFOR;
    }
    int count = format < 0 ? -format : format;
    if (format < -3 || format > 3 || format == -1 || (v->type != 0 && format < 0)) {
        return SPSS_INVALID_MISSFOR;
    }
    static const char *getters[] = { "getMv1", "getMv2", "getMv3" };
    cell_t miss[3] = { { 0, NULL }, { 0, NULL }, { 0, NULL } };
    for (int i = 0; i < count && code == SPSS_OK; i++) {
        jobject object = get_object(env, get_object(env, missing, getters[i], "()Lcom/qualara/tools/dio/IValue;"),
                                    "getValue", "()Ljava/lang/Object;");
        jclass string = (*env)->FindClass(env, "java/lang/String");
        if (object == NULL || (*env)->IsInstanceOf(env, object, string) != (v->type != 0)) {
            code = v->type ? SPSS_STR_EXP : SPSS_NUME_EXP;
        } else if (v->type != 0) {
            miss[i].str = from_jstring(env, (jstring) object);
        } else {
            jclass number = (*env)->FindClass(env, "java/lang/Number");
            miss[i].num = (*env)->CallDoubleMethod(env, object, (*env)->GetMethodID(env, number, "doubleValue", "()D"));
            code = (*env)->ExceptionCheck(env) ? SPSS_NUME_EXP : code;
        }
    }
    for (int i = 0; i < 3; i++) {
        if (code == SPSS_OK) {
            free(v->miss[i].str);
            v->miss[i] = miss[i];
        } else {
            free(miss[i].str);
        }
    }
    if (code == SPSS_OK) {
        v->miss_code = format;
    }
    return code;
}

static void clear_row(handle_t *h)
{
    for (int i = 0; i < h->nvars; i++) {
        free(h->row[i].str);
        h->row[i].num = 0;
        h->row[i].str = h->vars[i].type ? strdup("") : NULL;
    }
}

JNIEXPORT jlong JNICALL JNI_NAME(commitHeader)(JNIEnv *env, jobject self, jint id)
{
    long code;
    handle_t *h = writing(id, &code);
    if (h != NULL && h->committed) {
        code = SPSS_DICT_COMMIT;
    } else if (h != NULL && h->nvars == 0) {
        code = SPSS_NO_VARIABLES;
    } else if (h != NULL) {
        h->committed = 1;
        h->row = calloc((size_t) h->nvars, sizeof *h->row);
        clear_row(h);
    }
    return throw_code(env, code, "commitHeader");
}

/* The current case's cell of the variable with this handle, or NULL when thrown. */
static cell_t *row_cell(JNIEnv *env, jint id, jdouble var, int is_string)
{
    long code;
    handle_t *h = writing(id, &code);
    if (h != NULL && !h->committed) {
        code = SPSS_DICT_NOTCOMMIT;
    } else if (h != NULL && (var < 0 || var >= h->nvars)) {
        code = SPSS_INVALID_VARHANDLE;
    } else if (h != NULL && (h->vars[(int) var].type != 0) != is_string) {
        code = is_string ? SPSS_STR_EXP : SPSS_NUME_EXP;
    }
    return throw_code(env, code, "setCaseValue") == SPSS_OK ? &h->row[(int) var] : NULL;
}

JNIEXPORT void JNICALL JNI_NAME(setCaseValueNumeric)(JNIEnv *env, jobject self, jint id, jdouble var, jdouble value)
{
    cell_t *c = row_cell(env, id, var, 0);
    if (c != NULL) {
        c->num = value;
    }
}

JNIEXPORT void JNICALL JNI_NAME(setCaseValueString)(JNIEnv *env, jobject self, jint id, jdouble var, jstring value)
{
    cell_t *c = row_cell(env, id, var, 1);
    if (c != NULL) {
        free(c->str);
        c->str = value ? from_jstring(env, value) : strdup("");
    }
}

JNIEXPORT void JNICALL JNI_NAME(commitCase)(JNIEnv *env, jobject self, jint id, jstring path)
{
    long code;
    handle_t *h = writing(id, &code);
    if (h != NULL && !h->committed) {
        code = SPSS_DICT_NOTCOMMIT;
    }
    if (throw_code(env, code, "commitCase") != SPSS_OK) {
        return;
    }
    h->cells = grow(h->cells, (int) h->ncases, (size_t) h->nvars * sizeof *h->cells);
    memcpy(h->cells + h->ncases++ * h->nvars, h->row, (size_t) h->nvars * sizeof *h->row);
    memset(h->row, 0, (size_t) h->nvars * sizeof *h->row);
    clear_row(h);
}

/* A string of the dictionary or the cases in the file's encoding. */
static char *encoded(const handle_t *h, const char *utf8)
{
    char *out = h->encoding ? convert("UTF-8", h->encoding, utf8, strlen(utf8), NULL) : NULL;
    return out ? out : strdup(utf8);
}

/* A case's string cut to its variable's width, at a character's start in UTF-8. */
static char *fitted(const handle_t *h, const char *utf8, int width)
{
    char *s = encoded(h, utf8);
    size_t n = strlen(s);
    if (n > (size_t) width) {
        n = (size_t) width;
        while (h->encoding == NULL && n > 0 && ((unsigned char) s[n] & 0xc0) == 0x80) {
            n--;
        }
        s[n] = '\0';
    }
    return s;
}

typedef struct {
    unsigned char *data;
    size_t len, cap;
} buffer_t;

static void put(buffer_t *b, const void *bytes, size_t n)
{
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2;
        b->data = realloc(b->data, b->cap);
    }
    memcpy(b->data + b->len, bytes, n);
    b->len += n;
}

static ssize_t to_buffer(const void *bytes, size_t n, void *ctx)
{
    put(ctx, bytes, n);
    return (ssize_t) n;
}

static void put_record7(buffer_t *b, int32_t subtype, const buffer_t *body)
{
    int32_t header[4] = { 7, subtype, 1, (int32_t) body->len };
    if (body->len > 0) {
        put(b, header, sizeof header);
        put(b, body->data, body->len);
    }
}

static void put32(buffer_t *b, int32_t n)
{
    put(b, &n, sizeof n);
}

/* A string in the file's encoding, cut or padded with blanks to width bytes. */
static void put_padded(buffer_t *b, const handle_t *h, const char *utf8, int width)
{
    char *s = fitted(h, utf8, width);
    size_t n = strlen(s);
    put(b, s, n);
    for (; n < (size_t) width; n++) {
        put(b, " ", 1);
    }
    free(s);
}

static void put_name(buffer_t *b, const handle_t *h, const char *utf8)
{
    char *name = encoded(h, utf8);
    put32(b, (int32_t) strlen(name));
    put(b, name, strlen(name));
    free(name);
}

/* ReadStat writes the dictionary and the cases into a buffer; string missing values and the
   value labels of strings longer than 8 bytes are left to complete_sav. */
static readstat_error_t write_sav(handle_t *h, buffer_t *out)
{
    readstat_writer_t *w = readstat_writer_init();
    readstat_set_data_writer(w, to_buffer);
    readstat_variable_t **rv = calloc((size_t) h->nvars, sizeof *rv);
    char *s;
    for (int i = 0; i < h->nvars; i++) {
        dvar_t *v = &h->vars[i];
        readstat_type_t type = v->type ? READSTAT_TYPE_STRING : READSTAT_TYPE_DOUBLE;
        rv[i] = readstat_add_variable(w, s = encoded(h, v->name), type, (size_t) v->type);
        free(s);
        readstat_variable_set_label(rv[i], s = encoded(h, v->label));
        free(s);
        readstat_variable_set_measure(rv[i], (readstat_measure_t) v->measure);
        readstat_variable_set_alignment(rv[i], v->type ? READSTAT_ALIGNMENT_LEFT : READSTAT_ALIGNMENT_RIGHT);
        readstat_variable_set_display_width(rv[i], v->type == 0 ? 8 : v->type < 32 ? v->type : 32);
        if (v->nlabels > 0 && v->type <= 8) {
            char setname[32];
            snprintf(setname, sizeof setname, "labels%d", i);
            readstat_label_set_t *set = readstat_add_label_set(w, type, setname);
            for (int j = 0; j < v->nlabels; j++) {
                char *label = encoded(h, v->labels[j].label);
                if (v->type) {
                    readstat_label_string_value(set, s = fitted(h, v->labels[j].value.str, 8), label);
                    free(s);
                } else {
                    readstat_label_double_value(set, v->labels[j].value.num, label);
                }
                free(label);
            }
            readstat_variable_set_label_set(rv[i], set);
        }
        if (v->type == 0 && v->miss_code < 0) {
            readstat_variable_add_missing_double_range(rv[i], v->miss[0].num, v->miss[1].num);
        }
        for (int j = v->miss_code < 0 ? 2 : 0; v->type == 0 && j < (v->miss_code < 0 ? -v->miss_code : v->miss_code); j++) {
            readstat_variable_add_missing_double_value(rv[i], v->miss[j].num);
        }
    }
    readstat_error_t error = readstat_begin_writing_sav(w, out, h->ncases);
    for (long c = 0; c < h->ncases && error == READSTAT_OK; c++) {
        error = readstat_begin_row(w);
        for (int i = 0; i < h->nvars && error == READSTAT_OK; i++) {
            cell_t *cell = &h->cells[c * h->nvars + i];
            if (h->vars[i].type) {
                error = readstat_insert_string_value(w, rv[i], s = fitted(h, cell->str, h->vars[i].type));
                free(s);
            } else if (cell->num == SYSMIS) {
                error = readstat_insert_missing_value(w, rv[i]);
            } else {
                error = readstat_insert_double_value(w, rv[i], cell->num);
            }
        }
        if (error == READSTAT_OK) {
            error = readstat_end_row(w);
        }
    }
    if (error == READSTAT_OK) {
        error = readstat_end_writing(w);
    }
    readstat_writer_free(w);
    free(rv);
    return error;
}

/* Puts into what ReadStat wrote the formats, the string missing values, the value labels of long
   strings (subtype 21 and 22), the roles (subtype 18) and in code page mode the encoding. */
static int complete_sav(handle_t *h, buffer_t *in, buffer_t *out)
{
    rawdict_t raw = { 0 };
    handle_t scratch = { 0 };
    buffer_t labels = { 0 }, missing = { 0 }, roles = { 0 }, encoding = { 0 };
    int code = read_raw(&scratch, in->data, in->len, &raw);
    size_t done = 0;
    for (int i = 0, j = 0; code == SPSS_OK && i < h->nvars; i++) {
        dvar_t *v = &h->vars[i];
        if (j >= raw.nvars) {
            code = SPSS_FILE_WERROR;
            break;
        }
        unsigned char *rec = in->data + raw.vars[j].offset;
        int32_t print = v->print[0] << 16 | (v->print[1] > 255 ? 255 : v->print[1]) << 8 | (v->print[2] & 0xff);
        int32_t write = v->write[0] << 16 | (v->write[1] > 255 ? 255 : v->write[1]) << 8 | (v->write[2] & 0xff);
        memcpy(rec + 16, &print, 4);
        memcpy(rec + 20, &write, 4);
        j += v->type > 255 ? (v->type + 251) / 252 : 1;
        if (v->type > 0 && v->type <= 8 && v->miss_code > 0) {
            size_t at = raw.vars[j - 1].offset + 32;
            if (rd32(rec + 8, 0)) {
                at += 4 + ((size_t) rd32(in->data + at, 0) + 3) / 4 * 4;
            }
            memcpy(rec + 12, &v->miss_code, 4);
            put(out, in->data + done, at - done);
            done = at;
            for (int k = 0; k < v->miss_code; k++) {
                put_padded(out, h, v->miss[k].str, 8);
            }
        } else if (v->type > 8 && v->miss_code > 0) {
            put_name(&missing, h, v->name);
            put(&missing, &(char) { (char) v->miss_code }, 1);
            put32(&missing, 8);
            for (int k = 0; k < v->miss_code; k++) {
                put_padded(&missing, h, v->miss[k].str, 8);
            }
        }
        if (v->type > 8 && v->nlabels > 0) {
            put_name(&labels, h, v->name);
            put32(&labels, v->type);
            put32(&labels, v->nlabels);
            for (int k = 0; k < v->nlabels; k++) {
                char *label = encoded(h, v->labels[k].label);
                put32(&labels, v->type);
                put_padded(&labels, h, v->labels[k].value.str, v->type);
                put32(&labels, (int32_t) strlen(label));
                put(&labels, label, strlen(label));
                free(label);
            }
        }
        char *name = encoded(h, v->name), role[32];
        snprintf(role, sizeof role, ":$@Role('%d'\n)%s", v->role, i + 1 < h->nvars ? "/" : "");
        put(&roles, name, strlen(name));
        put(&roles, role, strlen(role));
        free(name);
    }
    if (code == SPSS_OK) {
        size_t cut = raw.encoding_at ? raw.encoding_at : raw.end;
        size_t resume = raw.encoding_at ? raw.encoding_at + raw.encoding_size : raw.end;
        put(out, in->data + done, cut - done);
        put(out, in->data + resume, raw.end - resume);
        put_record7(out, 21, &labels);
        put_record7(out, 22, &missing);
        put_record7(out, 18, &roles);
        if (h->encoding != NULL) {
            put(&encoding, h->encoding, strlen(h->encoding));
            put_record7(out, 20, &encoding);
        }
        put(out, in->data + raw.end, in->len - raw.end);
    }
    free(labels.data);
    free(missing.data);
    free(roles.data);
    free(encoding.data);
    free_raw(&raw);
    return code;
}

JNIEXPORT void JNICALL JNI_NAME(closeWrite)(JNIEnv *env, jobject self, jint id)
{
    long code;
    handle_t *h = writing(id, &code);
    if (throw_code(env, code, "closeWrite") != SPSS_OK) {
        return;
    }
    buffer_t sav = { 0 }, out = { 0 };
    if (h->committed) {
        readstat_error_t error = write_sav(h, &sav);
        code = error == READSTAT_OK && complete_sav(h, &sav, &out) == SPSS_OK ? SPSS_OK : SPSS_FILE_WERROR;
        FILE *f = code == SPSS_OK ? fopen(h->path, "wb") : NULL;
        if (f == NULL || fwrite(out.data, 1, out.len, f) != out.len) {
            code = SPSS_FILE_WERROR;
        }
        if (f != NULL && fclose(f) != 0) {
            code = SPSS_FILE_WERROR;
        }
        if (code != SPSS_OK) {
            throw_dio(env, (int) code, error == READSTAT_OK ? h->path : readstat_error_message(error));
        }
    }
    free(sav.data);
    free(out.data);
    free_handle(id);
}
