/*
 * Stand-in for CallDLL, the native Windows library that com.valriro.util.Other.Safe loads, which
 * is not available here. Each entry point takes the joined request ("a|b", rows split by char 6,
 * '#' at the end) and writes the reply Safe parses into returndata: code "0", message "OK", then
 * the request's own records. A reply that doesn't fit the buffer is not written and the call
 * returns "-1". The build compiles it to target/libCallDLL.so (see pom.xml).
 */
#include <jni.h>
#include <string.h>

static jstring reply(JNIEnv *env, jstring param, jbyteArray out)
{
    const char *head = "0|OK|";
    const char *p = (*env)->GetStringUTFChars(env, param, NULL);
    size_t hl = strlen(head), pl = strlen(p);
    const char *code = "-1";

    if (hl + pl <= (size_t) (*env)->GetArrayLength(env, out)) {
        (*env)->SetByteArrayRegion(env, out, 0, hl, (const jbyte *) head);
        (*env)->SetByteArrayRegion(env, out, hl, pl, (const jbyte *) p);
        code = "0";
    }
    (*env)->ReleaseStringUTFChars(env, param, p);
    return (*env)->NewStringUTF(env, code);
}

#define ENTRY(name) \
    JNIEXPORT jstring JNICALL Java_com_valriro_util_Other_Safe_##name( \
        JNIEnv *env, jobject self, jstring param, jstring type, jbyteArray out) \
    { \
        return reply(env, param, out); \
    }

ENTRY(DataDown_1rs)
ENTRY(DataDown_1sp)
ENTRY(DataDown_1sp1)
ENTRY(DataDown_1yb)
ENTRY(DataUpload)
