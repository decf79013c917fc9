/*
 * Stand-in for the maker's native MP3 encoder library hdLameMp3, the JNI side of com.hd.lame.LameJni: each of
 * its four methods hands on to Debian's libmp3lame (one encoder per LameJni object). Built by build/prepare.py
 * into target/native, which the tests and the start command name as java.library.path.
 * A library file loads into one class loader only, and Robolectric makes a class loader per sandbox: once loaded,
 * the library leaves a fresh copy of itself for the next loader (libhdLameMp3.so becomes a link to that copy).
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <lame/lame.h>
#include <libgen.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define SLOTS 16
static struct { jweak owner; lame_global_flags *lame; } slots[SLOTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* The encoder of this LameJni (a new slot when create is set), or NULL. */
static lame_global_flags **encoder(JNIEnv *env, jobject self, int create) {
    lame_global_flags **found = NULL;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS && !found; i++) {
        if (slots[i].owner && (*env)->IsSameObject(env, slots[i].owner, self)) found = &slots[i].lame;
    }
    for (int i = 0; i < SLOTS && !found && create; i++) {
        if (!slots[i].owner || (*env)->IsSameObject(env, slots[i].owner, NULL)) {
            if (slots[i].lame) lame_close(slots[i].lame);
            if (slots[i].owner) (*env)->DeleteWeakGlobalRef(env, slots[i].owner);
            slots[i].owner = (*env)->NewWeakGlobalRef(env, self);
            slots[i].lame = NULL;
            found = &slots[i].lame;
        }
    }
    pthread_mutex_unlock(&lock);
    return found;
}

JNIEXPORT jint JNICALL Java_com_hd_lame_LameJni_init(JNIEnv *env, jobject self, jint rate, jint channels) {
    lame_global_flags **lame = encoder(env, self, 1);
    if (!lame) return -1;
    if (*lame) lame_close(*lame);
    *lame = lame_init();
    lame_set_in_samplerate(*lame, rate);
    lame_set_num_channels(*lame, channels);
    lame_set_mode(*lame, channels == 1 ? MONO : JOINT_STEREO);
    return lame_init_params(*lame);
}

JNIEXPORT jint JNICALL Java_com_hd_lame_LameJni_buffer(JNIEnv *env, jobject self, jshortArray left, jshortArray right,
                                                       jint samples, jbyteArray mp3) {
    lame_global_flags **lame = encoder(env, self, 0);
    if (!lame || !*lame) return -3;
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
    int n = lame_encode_buffer(*lame, l, r, samples, (unsigned char *) out, (*env)->GetArrayLength(env, mp3));
    (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL Java_com_hd_lame_LameJni_flush(JNIEnv *env, jobject self, jbyteArray mp3) {
    lame_global_flags **lame = encoder(env, self, 0);
    if (!lame || !*lame) return -3;
    jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
    int n = lame_encode_flush(*lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3));
    (*env)->ReleaseByteArrayElements(env, mp3, out, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_hd_lame_LameJni_close(JNIEnv *env, jobject self) {
    lame_global_flags **lame = encoder(env, self, 0);
    if (lame && *lame) {
        lame_close(*lame);
        *lame = NULL;
    }
    return 0;
}

static void anchor(void) {
}

/* Copies the loaded file (found by a static symbol of its own) to a new name beside it and points
 * libhdLameMp3.so at the copy; the loaded copy itself is removed, as its code stays mapped. */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    Dl_info info;
    if (!dladdr((void *) anchor, &info) || !info.dli_fname) return JNI_VERSION_1_6;
    char self[4096], dir[4096], copy[4200], link[4200], tmp[4200];
    snprintf(self, sizeof self, "%s", info.dli_fname);
    snprintf(dir, sizeof dir, "%s", self);
    snprintf(link, sizeof link, "%s/libhdLameMp3.so", dirname(dir));
    if (strncmp(self, link, strlen(link)) != 0) return JNI_VERSION_1_6;
    snprintf(copy, sizeof copy, "%s.XXXXXX", link);
    FILE *in = fopen(self, "rb");
    int fd = in ? mkstemp(copy) : -1;
    if (fd >= 0) {
        char buf[65536];
        size_t n;
        while ((n = fread(buf, 1, sizeof buf, in)) > 0 && write(fd, buf, n) == (ssize_t) n) {
        }
        close(fd);
        snprintf(tmp, sizeof tmp, "%s.%d", link, (int) getpid());
        unlink(tmp);
        if (symlink(strrchr(copy, '/') + 1, tmp) == 0 && rename(tmp, link) == 0 && strcmp(self, link) != 0) unlink(self);
    }
    if (in) fclose(in);
    return JNI_VERSION_1_6;
}
