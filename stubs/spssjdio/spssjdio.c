/*
 * Stand-in for the native library spssjdio, which can't be had: the handles, the strings that
 * cross JNI, and the dictionary calls that read and write handles answer alike.
 * Strings cross as real UTF-8 (String.getBytes and new String with "UTF-8"), not JNI's
 * modified UTF-8, so that every character survives.
 */
#include "spssjdio.h"

#include <errno.h>
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define JNI_NAME(method) Java_com_qualara_tools_dio_SpssioNativeInterface_##method

int interface_utf8 = 0;

static handle_t **handles;
static int nhandles;

void *grow(void *array, int count, size_t size)
{
    /* room for one more element once count reaches a power of two */
    if (count == 0 || (count & (count - 1)) == 0) {
        array = realloc(array, (count ? 2 * (size_t) count : 1) * size);
    }
    return array;
}

char *dupn(const char *s, size_t n)
{
    char *out = malloc(n + 1);
    memcpy(out, s, n);
    out[n] = '\0';
    return out;
}

void throw_dio(JNIEnv *env, int code, const char *what)
{
    char msg[600];
    snprintf(msg, sizeof msg, "SPSS error %d: %s", code, what ? what : "");
    jclass cls = (*env)->FindClass(env, "com/qualara/tools/dio/DIOException");
    if (cls == NULL) {
        return;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/Object;Ljava/lang/String;I)V");
    jobject ex = (*env)->NewObject(env, cls, ctor, NULL, to_jstring(env, msg), (jint) code);
    (*env)->Throw(env, (jthrowable) ex);
}

jstring to_jstring(JNIEnv *env, const char *utf8)
{
    if (utf8 == NULL) {
        return NULL;
    }
    jsize n = (jsize) strlen(utf8);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) utf8);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jstring s = (jstring) (*env)->NewObject(env, cls, ctor, bytes, charset);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cls);
    return s;
}

char *from_jstring(JNIEnv *env, jstring s)
{
    if (s == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t) n + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
    out[n] = '\0';
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, cls);
    return out;
}

FILE *open_or_throw(JNIEnv *env, jstring jpath, const char *mode, char **path)
{
    *path = from_jstring(env, jpath);
    FILE *f = *path ? fopen(*path, mode) : NULL;
    if (f == NULL) {
        throw_dio(env, SPSS_FILE_OERROR, *path ? *path : "(null)");
        free(*path);
    }
    return f;
}

char *convert(const char *from, const char *to, const char *in, size_t len, size_t *outlen)
{
    iconv_t cd = iconv_open(to, from);
    if (cd == (iconv_t) -1) {
        return NULL;
    }
    size_t cap = 4 * len + 8;
    char *out = malloc(cap);
    char *src = (char *) in, *dst = out;
    size_t left = len, room = cap - 1;
    while (left > 0 && iconv(cd, &src, &left, &dst, &room) == (size_t) -1) {
        if (errno != E2BIG) {
            free(out);
            iconv_close(cd);
            return NULL;
        }
        size_t used = (size_t) (dst - out);
        cap *= 2;
        out = realloc(out, cap);
        dst = out + used;
        room = cap - used - 1;
    }
    iconv_close(cd);
    *dst = '\0';
    if (outlen) {
        *outlen = (size_t) (dst - out);
    }
    return out;
}

int new_handle(handle_t *h)
{
    int i;
    for (i = 0; i < nhandles && handles[i] != NULL; i++) {
    }
    if (i == nhandles) {
        handles = grow(handles, nhandles++, sizeof *handles);
    }
    handles[i] = h;
    return i + 1;
}

handle_t *get_handle(int id)
{
    return (id >= 1 && id <= nhandles) ? handles[id - 1] : NULL;
}

handle_t *handle_or_throw(JNIEnv *env, int id)
{
    handle_t *h = get_handle(id);
    if (h == NULL) {
        throw_dio(env, SPSS_INVALID_HANDLE, "no file is open with this handle");
    }
    return h;
}

static void free_cell(cell_t *c)
{
    free(c->str);
}

void free_handle(int id)
{
    handle_t *h = get_handle(id);
    int i, j;
    if (h == NULL) {
        return;
    }
    for (i = 0; i < h->nvars; i++) {
        dvar_t *v = &h->vars[i];
        free(v->name);
        free(v->label);
        for (j = 0; j < v->nlabels; j++) {
            free_cell(&v->labels[j].value);
            free(v->labels[j].label);
        }
        free(v->labels);
        for (j = 0; j < 3; j++) {
            free_cell(&v->miss[j]);
        }
    }
    for (i = 0; i < h->nvars * h->ncases; i++) {
        free_cell(&h->cells[i]);
    }
    for (i = 0; h->row != NULL && i < h->nvars; i++) {
        free_cell(&h->row[i]);
    }
    for (i = 0; i < h->nmrsets; i++) {
        free(h->mrsets[i]);
    }
    free(h->mrsets);
    free(h->vars);
    free(h->cells);
    free(h->row);
    free(h->path);
    free(h->file_label);
    free(h->weight);
    free(h->encoding);
    free(h);
    handles[id - 1] = NULL;
}

int find_var(const handle_t *h, const char *name)
{
    int i;
    for (i = 0; name != NULL && i < h->nvars; i++) {
        if (strcasecmp(h->vars[i].name, name) == 0) {
            return i;
        }
    }
    return -1;
}

dvar_t *var_or_code(JNIEnv *env, handle_t *h, jstring name, long *code)
{
    char *n = from_jstring(env, name);
    int i = find_var(h, n);
    free(n);
    *code = i < 0 ? SPSS_VAR_NOTFOUND : SPSS_OK;
    return i < 0 ? NULL : &h->vars[i];
}

dvar_t *var_or_throw(JNIEnv *env, jint id, jstring name)
{
    long code;
    handle_t *h = handle_or_throw(env, id);
    dvar_t *v = h ? var_or_code(env, h, name, &code) : NULL;
    if (h != NULL && v == NULL) {
        char *n = from_jstring(env, name);
        throw_dio(env, (int) code, n ? n : "(null)");
        free(n);
    }
    return v;
}

jobject new_value(JNIEnv *env, const cell_t *c)
{
    jclass cls = (*env)->FindClass(env, c->str ? "com/qualara/tools/dio/StringValue"
                                               : "com/qualara/tools/dio/NumericValue");
    if (c->str) {
        jstring s = to_jstring(env, c->str);
        jobject value = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"), s);
        (*env)->DeleteLocalRef(env, s);
        return value;
    }
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(D)V"), c->num);
}

/* ---- the calls that read and write handles answer alike ---- */

JNIEXPORT jlong JNICALL JNI_NAME(setInterfaceEncoding)(JNIEnv *env, jobject self, jint encoding)
{
    interface_utf8 = encoding == 1;
    return SPSS_OK;
}

JNIEXPORT jobjectArray JNICALL JNI_NAME(getVarNames)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h == NULL) {
        return NULL;
    }
    jobjectArray names = (*env)->NewObjectArray(env, h->nvars, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < h->nvars; i++) {
        jstring s = to_jstring(env, h->vars[i].name);
        (*env)->SetObjectArrayElement(env, names, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return names;
}

JNIEXPORT jintArray JNICALL JNI_NAME(getVarTypes)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    if (h == NULL) {
        return NULL;
    }
    jintArray types = (*env)->NewIntArray(env, h->nvars);
    for (jint i = 0; i < h->nvars; i++) {
        jint type = h->vars[i].type;
        (*env)->SetIntArrayRegion(env, types, i, 1, &type);
    }
    return types;
}

JNIEXPORT jlong JNICALL JNI_NAME(getNumberOfVariables)(JNIEnv *env, jobject self, jint id)
{
    handle_t *h = handle_or_throw(env, id);
    return h ? h->nvars : 0;
}

JNIEXPORT jdouble JNICALL JNI_NAME(getVarHandle)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? (jdouble) (v - get_handle(id)->vars) : -1;
}

JNIEXPORT jstring JNICALL JNI_NAME(getVarLabel)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? to_jstring(env, v->label) : NULL;
}

JNIEXPORT jint JNICALL JNI_NAME(getVarRole)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? v->role : 0;
}

JNIEXPORT jint JNICALL JNI_NAME(getVarMeasureLevel)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? v->measure : 0;
}

static jobject new_format(JNIEnv *env, const int *format)
{
    jclass cls = (*env)->FindClass(env, "com/qualara/tools/dio/Format");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(III)V");
    return (*env)->NewObject(env, cls, ctor, format[0], format[1], format[2]);
}

JNIEXPORT jobject JNICALL JNI_NAME(getPrintFormat)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? new_format(env, v->print) : NULL;
}

JNIEXPORT jobject JNICALL JNI_NAME(getWriteFormat)(JNIEnv *env, jobject self, jint id, jstring name)
{
    dvar_t *v = var_or_throw(env, id, name);
    return v ? new_format(env, v->write) : NULL;
}

JNIEXPORT jobject JNICALL JNI_NAME(getValueLabels)(JNIEnv *env, jobject self, jint id, jstring name, jint type)
{
    dvar_t *v = var_or_throw(env, id, name);
    if (v == NULL) {
        return NULL;
    }
    jclass cls = (*env)->FindClass(env, "com/qualara/tools/dio/ValueLabelMap");
    jobject map = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, cls, "addValueLabel", "(Lcom/qualara/tools/dio/IValue;Ljava/lang/String;)V");
    for (int i = 0; i < v->nlabels; i++) {
        jobject value = new_value(env, &v->labels[i].value);
        jstring label = to_jstring(env, v->labels[i].label);
        (*env)->CallVoidMethod(env, map, add, value, label);
        if ((*env)->ExceptionCheck(env)) {
            return NULL;
        }
        (*env)->DeleteLocalRef(env, value);
        (*env)->DeleteLocalRef(env, label);
    }
    return map;
}

JNIEXPORT jobject JNICALL JNI_NAME(getMissingValues)(JNIEnv *env, jobject self, jint id, jstring name, jint type)
{
    dvar_t *v = var_or_throw(env, id, name);
    if (v == NULL || v->miss_code == 0) {
        return NULL;
    }
    int count = v->miss_code > 0 ? v->miss_code : -v->miss_code;
    jobject values[3] = { NULL, NULL, NULL };
    for (int i = 0; i < count; i++) {
        values[i] = new_value(env, &v->miss[i]);
    }
    jclass cls = (*env)->FindClass(env, "com/qualara/tools/dio/MissingValues");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>",
            "(ILcom/qualara/tools/dio/IValue;Lcom/qualara/tools/dio/IValue;Lcom/qualara/tools/dio/IValue;)V");
    return (*env)->NewObject(env, cls, ctor, v->miss_code, values[0], values[1], values[2]);
}
