/*
 * heptagon-jni: the native getters that HeptagonConstant loads in its static block. Each returns
 * the backend address that the app is configured with, which NativeUtils reads from the app's
 * backend setting (com/eldato/utils/backend.properties); nothing is kept here.
 */
#include <jni.h>

static jstring configured_backend(JNIEnv *env) {
    jclass utils = (*env)->FindClass(env, "com/eldato/utils/NativeUtils");
    if (utils == NULL)
        return NULL;
    jmethodID getter = (*env)->GetStaticMethodID(env, utils, "getAppDomainProtocol", "()Ljava/lang/String;");
    if (getter == NULL)
        return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, utils, getter);
}

#define BACKEND_GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_eldato_utils_HeptagonConstant_##name(JNIEnv *env, jclass cls) { \
        return configured_backend(env); \
    }

BACKEND_GETTER(getDevUrl)
BACKEND_GETTER(getProdUrl)
BACKEND_GETTER(getTestUrl)
BACKEND_GETTER(getBetaUrl)
BACKEND_GETTER(getUatUrl)
BACKEND_GETTER(getStageUrl)
BACKEND_GETTER(getInternalUrl)
