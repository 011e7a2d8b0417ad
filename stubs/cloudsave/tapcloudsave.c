/*
 * Stand-in for the platform's cloud-save native library (not rebuilt here): the externals of
 * com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote, through JNI. Saves are kept as files under
 * the folder that initialize()'s config names, one folder per player (the token updateSdkToken
 * gave), one folder per save:
 *   <data_dir>/<token>/<uuid>/save.json       the save as JSON: uuid, fileId, sizes, times + metadata
 *   <data_dir>/<token>/<uuid>/<fileId>.data   its data, <fileId>.cover its cover (when given)
 * Results are envelopes: {"code":0,"data":…} or {"code":N,"msg":"…"}; readSave/readCover throw a
 * RuntimeException whose message is the failure envelope. Codes: 300001 no player (no token),
 * 300002 not initialised, 300003 no such save, 300004 a file could not be read or written.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define NEED_LOGIN 300001
#define INIT_FAIL 300002
#define NOT_FOUND 300003
#define IO_FAIL 300004

static char data_dir[1024];
static char token[128];
static int log_level = 3;

/* Calls TapCloudSaveRemote.log(level, codeLocation, tag, message) when the level is on. */
static void emit_log(JNIEnv *env, jobject thiz, int level, const char *where, const char *message) {
    if (level < log_level) return;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID log = (*env)->GetMethodID(env, cls, "log", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    if (log == NULL) return;
    (*env)->CallVoidMethod(env, thiz, log, level, (*env)->NewStringUTF(env, where),
                           (*env)->NewStringUTF(env, "CloudSave"), (*env)->NewStringUTF(env, message));
}

static char *copy_string(JNIEnv *env, jstring s) {
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static char *failure(int code, const char *msg) {
    char *out = malloc(strlen(msg) + 64);
    sprintf(out, "{\"code\":%d,\"msg\":\"%s\"}", code, msg);
    return out;
}

static char *success(const char *data) {
    char *out = malloc(strlen(data) + 32);
    sprintf(out, "{\"code\":0,\"data\":%s}", data);
    return out;
}

static jstring answer(JNIEnv *env, char *envelope) {
    jstring result = (*env)->NewStringUTF(env, envelope);
    free(envelope);
    return result;
}

/* 0 when the library can serve a player, else the failure code. */
static int ready(void) {
    if (data_dir[0] == 0) return INIT_FAIL;
    if (token[0] == 0) return NEED_LOGIN;
    return 0;
}

static char *not_ready(int code) {
    return failure(code, code == INIT_FAIL ? "Cloud save is not initialised" : "No player signed in");
}

static void random_id(char *out) {
    unsigned char bytes[16];
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(bytes, 1, sizeof bytes, f) != sizeof bytes) {
        for (size_t i = 0; i < sizeof bytes; i++) bytes[i] = (unsigned char) rand();
    }
    if (f != NULL) fclose(f);
    for (size_t i = 0; i < sizeof bytes; i++) sprintf(out + 2 * i, "%02x", bytes[i]);
}

static void player_dir(char *out) {
    snprintf(out, 1400, "%s/%s", data_dir, token);
}

static void save_path(char *out, const char *uuid, const char *name) {
    snprintf(out, 1600, "%s/%s/%s/%s", data_dir, token, uuid, name);
}

static char *read_file(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(*size + 1);
    if (fread(buf, 1, *size, f) != (size_t) *size) {
        free(buf);
        fclose(f);
        return NULL;
    }
    buf[*size] = 0;
    fclose(f);
    return buf;
}

static int write_file(const char *path, const void *data, long size) {
    FILE *f = fopen(path, "wb");
    if (f == NULL) return -1;
    int ok = fwrite(data, 1, size, f) == (size_t) size;
    return fclose(f) == 0 && ok ? 0 : -1;
}

static void make_dirs(const char *path) {
    char buf[1600];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(buf, 0700);
            *p = '/';
        }
    }
    mkdir(buf, 0700);
}

/* The value of a string field of a flat JSON object ("" when absent). */
static void json_string(const char *json, const char *key, char *out, size_t max) {
    char pattern[64];
    snprintf(pattern, sizeof pattern, "\"%s\":\"", key);
    const char *p = strstr(json, pattern);
    size_t n = 0;
    if (p != NULL) {
        for (p += strlen(pattern); *p && *p != '"' && n + 1 < max; p++) {
            if (*p == '\\' && p[1]) p++;
            out[n++] = *p;
        }
    }
    out[n] = 0;
}

static jbyteArray to_bytes(JNIEnv *env, const char *data, long size) {
    jbyteArray array = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, array, 0, size, (const jbyte *) data);
    return array;
}

static jbyteArray throw_failure(JNIEnv *env, char *envelope) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), envelope);
    free(envelope);
    return (*env)->NewByteArray(env, 0);
}

/*
 * Writes the save <uuid> anew: a new fileId, its data and cover files, and save.json made of the
 * ids, sizes and times followed by the metadata object's own fields. The old data goes.
 */
static char *store(JNIEnv *env, const char *uuid, const char *old_file_id, long created, jstring meta,
                   jbyteArray data, jbyteArray cover) {
    char file_id[33], path[1600], name[64];
    random_id(file_id);
    save_path(path, uuid, "");
    make_dirs(path);

    jsize data_size = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    snprintf(name, sizeof name, "%s.data", file_id);
    save_path(path, uuid, name);
    int failed = write_file(path, bytes, data_size);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);

    jsize cover_size = cover == NULL ? 0 : (*env)->GetArrayLength(env, cover);
    if (cover != NULL && !failed) {
        bytes = (*env)->GetByteArrayElements(env, cover, NULL);
        snprintf(name, sizeof name, "%s.cover", file_id);
        save_path(path, uuid, name);
        failed = write_file(path, bytes, cover_size);
        (*env)->ReleaseByteArrayElements(env, cover, bytes, JNI_ABORT);
    }
    if (failed) return failure(IO_FAIL, "The save could not be written");

    if (old_file_id != NULL) {
        snprintf(name, sizeof name, "%s.data", old_file_id);
        save_path(path, uuid, name);
        unlink(path);
        snprintf(name, sizeof name, "%s.cover", old_file_id);
        save_path(path, uuid, name);
        unlink(path);
    }

    char *metadata = copy_string(env, meta);
    const char *fields = strchr(metadata, '{');
    fields = fields == NULL ? "}" : fields + 1;
    long now = (long) time(NULL);
    char *save = malloc(strlen(fields) + 256);
    sprintf(save, "{\"uuid\":\"%s\",\"fileId\":\"%s\",\"saveSize\":%d,\"coverSize\":%d,\"createdTime\":%ld,\"modifiedTime\":%ld%s%s",
            uuid, file_id, (int) data_size, (int) cover_size, created ? created : now, now,
            strcmp(fields, "}") == 0 ? "" : ",", fields);
    free(metadata);
    save_path(path, uuid, "save.json");
    if (write_file(path, save, strlen(save)) != 0) {
        free(save);
        return failure(IO_FAIL, "The save could not be written");
    }
    char *result = success(save);
    free(save);
    return result;
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_##name

NATIVE(jint, initialize)(JNIEnv *env, jobject thiz, jstring config) {
    char *json = copy_string(env, config);
    json_string(json, "data_dir", data_dir, sizeof data_dir);
    free(json);
    if (data_dir[0] == 0) return INIT_FAIL;
    make_dirs(data_dir);
    emit_log(env, thiz, 3, "initialize", data_dir);
    return 0;
}

NATIVE(void, setLogLevel)(JNIEnv *env, jobject thiz, jint level, jint to_console) {
    log_level = to_console ? level : 99;
}

NATIVE(jint, version)(JNIEnv *env, jobject thiz) {
    return 1;
}

NATIVE(jint, updateSdkToken)(JNIEnv *env, jobject thiz, jstring access_token) {
    token[0] = 0;
    if (access_token == NULL) return 0;
    char *value = copy_string(env, access_token);
    size_t n = 0;
    for (char *p = value; *p && n + 1 < sizeof token; p++) {
        if ((*p >= 'a' && *p <= 'z') || (*p >= 'A' && *p <= 'Z') || (*p >= '0' && *p <= '9') || *p == '-' || *p == '_') {
            token[n++] = *p;
        }
    }
    token[n] = 0;
    free(value);
    return n == 0 ? NEED_LOGIN : 0;
}

NATIVE(jstring, listSaves)(JNIEnv *env, jobject thiz) {
    char *out;
    if (ready()) return answer(env, not_ready(ready()));
    char dir[1400], path[1600];
    player_dir(dir);
    size_t cap = 256, len = 1;
    char *list = malloc(cap);
    strcpy(list, "[");
    DIR *d = opendir(dir);
    struct dirent *entry;
    while (d != NULL && (entry = readdir(d)) != NULL) {
        if (entry->d_name[0] == '.') continue;
        long size;
        save_path(path, entry->d_name, "save.json");
        char *save = read_file(path, &size);
        if (save == NULL) continue;
        while (len + size + 2 > cap) list = realloc(list, cap *= 2);
        if (len > 1) list[len++] = ',';
        memcpy(list + len, save, size);
        len += size;
        list[len] = 0;
        free(save);
    }
    if (d != NULL) closedir(d);
    list = realloc(list, len + 2);
    strcpy(list + len, "]");
    out = success(list);
    free(list);
    emit_log(env, thiz, 2, "listSaves", dir);
    return answer(env, out);
}

NATIVE(jstring, createSave)(JNIEnv *env, jobject thiz, jstring meta, jbyteArray data, jbyteArray cover) {
    char uuid[33];
    if (ready()) return answer(env, not_ready(ready()));
    random_id(uuid);
    return answer(env, store(env, uuid, NULL, 0, meta, data, cover));
}

/* save.json of the save <uuid> of the player, or NULL when there is none. */
static char *load_save(const char *uuid) {
    char path[1600];
    long size;
    save_path(path, uuid, "save.json");
    return read_file(path, &size);
}

NATIVE(jstring, updateSave)(JNIEnv *env, jobject thiz, jstring save_uuid, jstring meta, jbyteArray data, jbyteArray cover) {
    if (ready()) return answer(env, not_ready(ready()));
    char *out, file_id[40];
    char *uuid = copy_string(env, save_uuid);
    char *save = load_save(uuid);
    if (save == NULL) {
        out = failure(NOT_FOUND, "No such save");
    } else {
        json_string(save, "fileId", file_id, sizeof file_id);
        const char *created = strstr(save, "\"createdTime\":");
        out = store(env, uuid, file_id, created ? atol(created + 14) : 0L, meta, data, cover);
        free(save);
    }
    free(uuid);
    return answer(env, out);
}

NATIVE(jstring, deleteSave)(JNIEnv *env, jobject thiz, jstring save_uuid) {
    if (ready()) return answer(env, not_ready(ready()));
    char *out, path[1600], dir[1600];
    char *uuid = copy_string(env, save_uuid);
    char *save = load_save(uuid);
    if (save == NULL) {
        out = failure(NOT_FOUND, "No such save");
    } else {
        save_path(dir, uuid, "");
        DIR *d = opendir(dir);
        struct dirent *entry;
        while (d != NULL && (entry = readdir(d)) != NULL) {
            if (entry->d_name[0] == '.') continue;
            save_path(path, uuid, entry->d_name);
            unlink(path);
        }
        if (d != NULL) closedir(d);
        rmdir(dir);
        out = success(save);
        free(save);
    }
    free(uuid);
    return answer(env, out);
}

/* The bytes of <fileId><suffix> of the save, or a thrown failure. */
static jbyteArray read_part(JNIEnv *env, jstring save_uuid, jstring save_file_id, const char *suffix) {
    char path[1600], name[80];
    if (ready()) return throw_failure(env, not_ready(ready()));
    char *uuid = copy_string(env, save_uuid);
    char *file_id = copy_string(env, save_file_id);
    snprintf(name, sizeof name, "%.40s%s", file_id, suffix);
    save_path(path, uuid, name);
    free(uuid);
    free(file_id);
    long size;
    char *bytes = read_file(path, &size);
    if (bytes == NULL) return throw_failure(env, failure(NOT_FOUND, errno == ENOENT ? "No such save file" : "The save could not be read"));
    jbyteArray result = to_bytes(env, bytes, size);
    free(bytes);
    return result;
}

NATIVE(jbyteArray, readSave)(JNIEnv *env, jobject thiz, jstring save_uuid, jstring save_file_id) {
    return read_part(env, save_uuid, save_file_id, ".data");
}

NATIVE(jbyteArray, readCover)(JNIEnv *env, jobject thiz, jstring save_uuid, jstring save_file_id) {
    return read_part(env, save_uuid, save_file_id, ".cover");
}
