/*
 * Stand-in for the native library spssjdio, which can't be had: what its parts share.
 * The .sav files are read and written by ReadStat; this stand-in keeps the dictionary and
 * the cases behind the handles that SpssioNativeInterface passes, and reads or writes
 * itself only the records that ReadStat has no call for.
 */
#ifndef SPSSJDIO_H
#define SPSSJDIO_H

#include <jni.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>

/* The error codes of SpssioNativeInterface that this stand-in gives. */
enum {
    SPSS_OK = 0, SPSS_FILE_OERROR = 1, SPSS_FILE_WERROR = 2, SPSS_FILE_RERROR = 3,
    SPSS_INVALID_HANDLE = 5, SPSS_INVALID_FILE = 6, SPSS_NO_MEMORY = 7,
    SPSS_OPEN_RDMODE = 8, SPSS_OPEN_WRMODE = 9, SPSS_INVALID_VARNAME = 10,
    SPSS_VAR_NOTFOUND = 12, SPSS_DUP_VAR = 13, SPSS_NUME_EXP = 14, SPSS_STR_EXP = 15,
    SPSS_INVALID_VARTYPE = 17, SPSS_INVALID_MISSFOR = 18, SPSS_NO_VARIABLES = 24,
    SPSS_DICT_COMMIT = 30, SPSS_DICT_NOTCOMMIT = 31, SPSS_NO_TYPE73 = 41,
    SPSS_INVALID_MEASURELEVEL = 56, SPSS_INVALID_VARHANDLE = 58, SPSS_INVALID_ROLE = 79
};

/* SPSS's system-missing value, as Java sees it. */
#define SYSMIS (-1.7976931348623157e+308)

/* One value: a number, or a string (UTF-8) when str is set. */
typedef struct {
    double num;
    char *str;
} cell_t;

typedef struct {
    cell_t value;
    char *label;
} vlabel_t;

typedef struct {
    char *name;             /* long name, UTF-8 */
    int type;               /* 0 numeric, else the string width */
    char *label;            /* "" when none */
    int measure;            /* ordinal of SavVariable.MeasurementLevel */
    int role;               /* ordinal of SavVariable.Role */
    int print[3], write[3]; /* format type, width, decimals */
    vlabel_t *labels;
    int nlabels;
    int miss_code;          /* 0, 1 to 3 discrete values, -2 range, -3 range and value */
    cell_t miss[3];
} dvar_t;

enum { MODE_READ, MODE_WRITE };

typedef struct {
    int mode;
    char *path;
    dvar_t *vars;
    int nvars;
    /* read from the file */
    char product[61], date[10], time[9];
    char *file_label;
    char *weight;
    long case_size;
    int compressed;
    int release[8], has_release;
    unsigned char type7[64];    /* 1 for each record subtype present */
    char **mrsets;
    int nmrsets;
    /* the cases, nvars cells each */
    cell_t *cells;
    long ncases, current;
    /* writing */
    char *encoding;             /* the file's encoding when written in code page mode */
    int committed;
    cell_t *row;
} handle_t;

/* What the dictionary records hold beside what ReadStat gives, and where. */
typedef struct {
    size_t offset;          /* of the variable record */
    char shortname[9];
    int type, print, write;
} rawvar_t;

typedef struct {
    rawvar_t *vars;         /* one per variable record that is not a continuation */
    int nvars;
    char *mrsets, *longstrings, *attributes;
    size_t mrsets_len, longstrings_len, attributes_len;
    size_t encoding_at, encoding_size;  /* the subtype 20 record, when there is one */
    size_t end;             /* offset of the end record */
} rawdict_t;

/* spssjdio_read.c */
int32_t rd32(const unsigned char *p, int swap);
int read_raw(handle_t *h, const unsigned char *d, size_t len, rawdict_t *raw);
void free_raw(rawdict_t *raw);

/* spssjdio.c */
extern int interface_utf8;
void throw_dio(JNIEnv *env, int code, const char *what);
jstring to_jstring(JNIEnv *env, const char *utf8);
char *from_jstring(JNIEnv *env, jstring s);
int new_handle(handle_t *h);
handle_t *get_handle(int id);
handle_t *handle_or_throw(JNIEnv *env, int id);
void free_handle(int id);
FILE *open_or_throw(JNIEnv *env, jstring jpath, const char *mode, char **path);
int find_var(const handle_t *h, const char *name);
dvar_t *var_or_throw(JNIEnv *env, jint id, jstring name);
dvar_t *var_or_code(JNIEnv *env, handle_t *h, jstring name, long *code);
char *convert(const char *from, const char *to, const char *in, size_t len, size_t *outlen);
char *dupn(const char *s, size_t n);
void *grow(void *array, int count, size_t size);
jobject new_value(JNIEnv *env, const cell_t *c);

#endif
