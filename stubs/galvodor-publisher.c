/*
 * Stand-in for the native gesture library "galvodor-publisher" behind
 * de.galvodor.internal.GesturePublisher, which is proprietary and not to be had. It recognises no
 * gestures and publishes nothing: create keeps what it was given in a small record, the other calls
 * act on that record, and each call prints one line to stderr. See README.md, "Stand-ins".
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *events, *logs, *model, *log_level, *sensor_stream;
    int options;
    float threshold;
    int closed;
} publisher;

static char *copy(JNIEnv *env, jstring s) {
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *result = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return result;
}

JNIEXPORT jobject JNICALL Java_de_galvodor_internal_GesturePublisher_create(JNIEnv *env, jclass cls,
        jobject assets, jstring dataPath, jstring scope, jstring license, jstring logLevel, jint options,
        jboolean debug) {
    publisher *p = calloc(1, sizeof(publisher));
    p->events = copy(env, dataPath);
    p->logs = copy(env, scope);
    p->model = copy(env, license);
    p->log_level = copy(env, logLevel);
    p->sensor_stream = strdup("");
    p->options = options;
    fprintf(stderr, "galvodor-publisher stand-in: create %s %s %s %s options 0x%x\n", p->events, p->logs,
            p->model, p->log_level, options);
    jclass proxy = (*env)->FindClass(env, "de/galvodor/internal/GesturePublisher$CppProxy");
    jmethodID init = (*env)->GetMethodID(env, proxy, "<init>", "(J)V");
    return (*env)->NewObject(env, proxy, init, (jlong) (intptr_t) p);
}

JNIEXPORT void JNICALL Java_de_galvodor_internal_GesturePublisher_00024CppProxy_native_1setSensorStream(
        JNIEnv *env, jobject self, jlong ref, jstring sensorIn) {
    publisher *p = (publisher *) (intptr_t) ref;
    free(p->sensor_stream);
    p->sensor_stream = copy(env, sensorIn);
    fprintf(stderr, "galvodor-publisher stand-in: sensor stream %s\n", p->sensor_stream);
}

JNIEXPORT void JNICALL Java_de_galvodor_internal_GesturePublisher_00024CppProxy_native_1setGestureThreshold(
        JNIEnv *env, jobject self, jlong ref, jfloat threshold) {
    publisher *p = (publisher *) (intptr_t) ref;
    p->threshold = threshold;
    fprintf(stderr, "galvodor-publisher stand-in: threshold %f\n", threshold);
}

JNIEXPORT void JNICALL Java_de_galvodor_internal_GesturePublisher_00024CppProxy_native_1close(
        JNIEnv *env, jobject self, jlong ref) {
    publisher *p = (publisher *) (intptr_t) ref;
    p->closed = 1;
    fprintf(stderr, "galvodor-publisher stand-in: close %s\n", p->model);
}

JNIEXPORT void JNICALL Java_de_galvodor_internal_GesturePublisher_00024CppProxy_nativeDestroy(
        JNIEnv *env, jobject self, jlong ref) {
    publisher *p = (publisher *) (intptr_t) ref;
    fprintf(stderr, "galvodor-publisher stand-in: destroy %s\n", p->model);
    free(p->events);
    free(p->logs);
    free(p->model);
    free(p->log_level);
    free(p->sensor_stream);
    free(p);
}
