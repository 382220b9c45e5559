/*
 * Stand-in for the native game engine (not rebuilt): it only implements
 * HintHelper.hintNormCompleted and reports the result it is given through
 * android.util.Log (tag "GameEngine"), so a run can see it.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_jp_co_velsavex_GameUtils_Rewards_HintHelper_hintNormCompleted(JNIEnv *env, jclass cls, jboolean result)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "GameEngine"),
                                (*env)->NewStringUTF(env, result ? "hintNormCompleted(true)" : "hintNormCompleted(false)"));
}
