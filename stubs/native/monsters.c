/*
 * Host stand-in for the game's native engine libmonsters (MyLib: System.loadLibrary("monsters")).
 * It is not the engine: each JNI entry point only records its call as one line "name(arg, ...)"
 * on stdout and, when the Java system property monsters.log names a file, appends it there.
 * Answers: getUserID the uid last handed in by sdkLogin / connectUcenter* ("0" before any),
 * getAuthURL the property monsters.authUrl (else a loopback server), isJniInititalized whether
 * MyLib.init ran, itemAlreadyPurchased false; the rest return nothing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_AUTH_URL "http://127.0.0.1:8089/"	/* MyLib appends "purchases/.../verify.php" */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *uid;	/* NULL until a uid arrives */
static int initialized;

typedef struct { char *s; size_t len, cap; } Buf;

static void put(Buf *b, const char *fmt, ...)
{
	va_list ap;
	int n;
	for (;;) {
		va_start(ap, fmt);
		n = vsnprintf(b->s + b->len, b->cap - b->len, fmt, ap);
		va_end(ap);
		if (n < 0 || (size_t)n < b->cap - b->len)
			break;
		b->cap = (b->len + n + 1) * 2;
		b->s = realloc(b->s, b->cap);
	}
	if (n > 0)
		b->len += n;
}

/* Malloc'd copy of a Java string's text, or NULL for null. */
static char *text(JNIEnv *env, jstring s)
{
	const char *c;
	char *out;
	if (!s)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	out = strdup(c ? c : "");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return out;
}

static char *property(JNIEnv *env, const char *name)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;") : NULL;
	jstring key, val;
	char *out = NULL;
	if (!get) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	key = (*env)->NewStringUTF(env, name);
	val = (*env)->CallStaticObjectMethod(env, sys, get, key);
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	else
		out = text(env, val);
	(*env)->DeleteLocalRef(env, key);
	(*env)->DeleteLocalRef(env, val);
	(*env)->DeleteLocalRef(env, sys);
	return out;
}

static void put_string(JNIEnv *env, Buf *b, jstring s)
{
	char *t = text(env, s);
	if (t)
		put(b, "\"%s\"", t);
	else
		put(b, "null");
	free(t);
}

static void put_floats(JNIEnv *env, Buf *b, jfloatArray a)
{
	jsize i, n;
	jfloat *v;
	if (!a) {
		put(b, "null");
		return;
	}
	n = (*env)->GetArrayLength(env, a);
	v = (*env)->GetFloatArrayElements(env, a, NULL);
	put(b, "[");
	for (i = 0; i < n; i++)
		put(b, i ? ", %g" : "%g", v[i]);
	put(b, "]");
	(*env)->ReleaseFloatArrayElements(env, a, v, JNI_ABORT);
}

/* types: S jstring, i jint, z jboolean, f jfloat, j jlong, F jfloatArray */
static void record(JNIEnv *env, const char *name, const char *types, ...)
{
	Buf b = { malloc(128), 0, 128 };
	const char *t;
	char *path;
	FILE *f;
	va_list ap;

	put(&b, "%s(", name);
	va_start(ap, types);
	for (t = types; *t; t++) {
		if (t != types)
			put(&b, ", ");
		switch (*t) {
		case 'S': put_string(env, &b, va_arg(ap, jstring)); break;
		case 'i': put(&b, "%d", va_arg(ap, int)); break;
		case 'z': put(&b, "%s", va_arg(ap, int) ? "true" : "false"); break;
		case 'f': put(&b, "%g", va_arg(ap, double)); break;
		case 'j': put(&b, "%lld", (long long)va_arg(ap, jlong)); break;
		case 'F': put_floats(env, &b, va_arg(ap, jfloatArray)); break;
		}
	}
	va_end(ap);
	put(&b, ")");

	path = property(env, "monsters.log");
	pthread_mutex_lock(&lock);
	printf("%s\n", b.s);
	fflush(stdout);
	if (path && (f = fopen(path, "a"))) {
		fprintf(f, "%s\n", b.s);
		fclose(f);
	}
	pthread_mutex_unlock(&lock);
	free(path);
	free(b.s);
}

/* Keeps a uid handed to the engine; failed logins hand in "" and leave the last one. */
static void keep_uid(JNIEnv *env, jstring s)
{
	char *t = text(env, s);
	if (!t || !*t) {
		free(t);
		return;
	}
	pthread_mutex_lock(&lock);
	free(uid);
	uid = t;
	pthread_mutex_unlock(&lock);
}

#define V JNIEXPORT void JNICALL
#define MYLIB(n) Java_com_dradavex_singingmonsters_full_MyLib_##n
#define SOCIAL(n) Java_com_dradavex_hydra_HydraSocial_##n
#define GPLAY(n) Java_com_dradavex_hydra_HydraSocialGooglePlayServices_##n
#define STORE(n) Java_com_dradavex_hydrastore_HydraStore_##n
#define PAD(n) Java_com_dradavex_hydra_controllers_HydraControllerListener_##n
#define SDK(n) Java_com_dradavex_singingmonsters_drateno_Yodo1SDKHelper_##n
#define GAME(n) Java_com_dradavex_hydra_HydraGame_##n

/* MyLib */
V MYLIB(init)(JNIEnv *env, jobject self, jstring path, jint sounds, jint cached, jfloat w, jfloat h)
{
	record(env, "init", "Siiff", path, sounds, cached, w, h);
	initialized = 1;
}
V MYLIB(initGL)(JNIEnv *env, jobject self) { record(env, "initGL", ""); }
JNIEXPORT jboolean JNICALL MYLIB(isJniInititalized)(JNIEnv *env, jobject self)
{
	record(env, "isJniInititalized", "");
	return initialized ? JNI_TRUE : JNI_FALSE;
}
V MYLIB(tick)(JNIEnv *env, jobject self) { record(env, "tick", ""); }
V MYLIB(kill)(JNIEnv *env, jobject self) { record(env, "kill", ""); }
V MYLIB(pause)(JNIEnv *env, jobject self, jboolean p) { record(env, "pause", "z", p); }
V MYLIB(touchDown)(JNIEnv *env, jobject self, jfloat x, jfloat y) { record(env, "touchDown", "ff", x, y); }
V MYLIB(touchMove)(JNIEnv *env, jobject self, jfloat x, jfloat y) { record(env, "touchMove", "ff", x, y); }
V MYLIB(touchUp)(JNIEnv *env, jobject self, jfloat x, jfloat y) { record(env, "touchUp", "ff", x, y); }
V MYLIB(touchState)(JNIEnv *env, jobject self, jfloatArray x, jfloatArray y) { record(env, "touchState", "FF", x, y); }
V MYLIB(accel)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z) { record(env, "accel", "fff", x, y, z); }
V MYLIB(facebookRequestReceived)(JNIEnv *env, jobject self, jlong bbbId, jlong islandId, jstring userName, jstring sender)
{
	record(env, "facebookRequestReceived", "jjSS", bbbId, islandId, userName, sender);
}
V MYLIB(torchRequestReceived)(JNIEnv *env, jobject self, jlong bbbId, jlong islandId, jstring userName)
{
	record(env, "torchRequestReceived", "jjS", bbbId, islandId, userName);
}
V MYLIB(purchaseResponse)(JNIEnv *env, jclass cls, jboolean success, jstring id, jint bundleCnt)
{
	record(env, "purchaseResponse", "zSi", success, id, bundleCnt);
}
JNIEXPORT jboolean JNICALL MYLIB(itemAlreadyPurchased)(JNIEnv *env, jclass cls, jstring itemId, jint pageId)
{
	record(env, "itemAlreadyPurchased", "Si", itemId, pageId);
	return JNI_FALSE;
}
V MYLIB(sdkLogin)(JNIEnv *env, jclass cls, jstring userId, jstring userToken)
{
	record(env, "sdkLogin", "SS", userId, userToken);
	keep_uid(env, userId);
}
V MYLIB(setAndroidAdLoaded)(JNIEnv *env, jclass cls, jboolean loaded) { record(env, "setAndroidAdLoaded", "z", loaded); }
V MYLIB(followTwitterAcct)(JNIEnv *env, jclass cls, jboolean success) { record(env, "followTwitterAcct", "z", success); }
JNIEXPORT jstring JNICALL MYLIB(getUserID)(JNIEnv *env, jobject self)
{
	jstring s;
	record(env, "getUserID", "");
	pthread_mutex_lock(&lock);
	s = (*env)->NewStringUTF(env, uid ? uid : "0");
	pthread_mutex_unlock(&lock);
	return s;
}
JNIEXPORT jstring JNICALL MYLIB(getAuthURL)(JNIEnv *env, jobject self)
{
	char *url = property(env, "monsters.authUrl");
	jstring s = (*env)->NewStringUTF(env, url ? url : DEFAULT_AUTH_URL);
	record(env, "getAuthURL", "");
	free(url);
	return s;
}

/* HydraGame */
V GAME(keyUp)(JNIEnv *env, jobject self, jint code) { record(env, "keyUp", "i", code); }

/* HydraSocial */
V SOCIAL(init)(JNIEnv *env, jobject self) { record(env, "HydraSocial.init", ""); }
V SOCIAL(kill)(JNIEnv *env, jobject self) { record(env, "HydraSocial.kill", ""); }
V SOCIAL(onFacebookReadyToAuth)(JNIEnv *env, jobject self, jstring id, jstring firstName, jstring fullName)
{
	record(env, "onFacebookReadyToAuth", "SSS", id, firstName, fullName);
}
V SOCIAL(onFacebookDidLogin)(JNIEnv *env, jobject self, jstring token) { record(env, "onFacebookDidLogin", "S", token); }
V SOCIAL(onFacebookDidNotLogin)(JNIEnv *env, jobject self) { record(env, "onFacebookDidNotLogin", ""); }
V SOCIAL(onFacebookDidLogout)(JNIEnv *env, jobject self) { record(env, "onFacebookDidLogout", ""); }
V SOCIAL(onFacebookPostComplete)(JNIEnv *env, jobject self, jstring postId) { record(env, "onFacebookPostComplete", "S", postId); }
V SOCIAL(onFacebookError)(JNIEnv *env, jobject self, jstring message) { record(env, "onFacebookError", "S", message); }
V SOCIAL(onFacebookFriendsReadyToSync)(JNIEnv *env, jobject self, jstring userList, jstring nameList)
{
	record(env, "onFacebookFriendsReadyToSync", "SS", userList, nameList);
}

/* HydraSocialGooglePlayServices */
V GPLAY(onGooglePlayDidLogin)(JNIEnv *env, jclass cls) { record(env, "onGooglePlayDidLogin", ""); }
V GPLAY(onGooglePlayAchievement)(JNIEnv *env, jclass cls, jstring a) { record(env, "onGooglePlayAchievement", "S", a); }
V GPLAY(onGooglePlayRefresh)(JNIEnv *env, jclass cls) { record(env, "onGooglePlayRefresh", ""); }
V GPLAY(onGooglePlayDidLogout)(JNIEnv *env, jclass cls) { record(env, "onGooglePlayDidLogout", ""); }

/* HydraStore */
V STORE(init)(JNIEnv *env, jobject self) { record(env, "HydraStore.init", ""); }
V STORE(kill)(JNIEnv *env, jobject self) { record(env, "HydraStore.kill", ""); }
V STORE(onPurchaseResponse)(JNIEnv *env, jobject self, jstring productId, jboolean didPurchase)
{
	record(env, "onPurchaseResponse", "Sz", productId, didPurchase);
}

/* HydraControllerListener */
V PAD(keyDown)(JNIEnv *env, jobject self, jint code) { record(env, "HydraControllerListener.keyDown", "i", code); }
V PAD(keyUp)(JNIEnv *env, jobject self, jint code) { record(env, "HydraControllerListener.keyUp", "i", code); }
V PAD(axisValue)(JNIEnv *env, jobject self, jfloat lx, jfloat ly, jfloat rx, jfloat ry, jfloat lt, jfloat rt)
{
	record(env, "axisValue", "ffffff", lx, ly, rx, ry, lt, rt);
}
V PAD(controllerType)(JNIEnv *env, jobject self, jint type) { record(env, "controllerType", "i", type); }

/* Yodo1SDKHelper: the four connectUcenter* callbacks carry the uid first */
#define UCENTER(n) \
V SDK(n)(JNIEnv *env, jclass cls, jstring id, jstring token, jint isNewUser, jint status, jint error, jstring message) \
{ \
	record(env, #n, "SSiiiS", id, token, isNewUser, status, error, message); \
	keep_uid(env, id); \
}
UCENTER(connectUcenter)
UCENTER(connectUcenterRegisterByUsername)
UCENTER(connectUcenterLoginByUsername)
UCENTER(connectUcenterByDrviceId)

V SDK(PurchaseComplete)(JNIEnv *env, jclass cls, jstring orderId, jstring group, jint index, jboolean ok)
{
	record(env, "PurchaseComplete", "SSiz", orderId, group, index, ok);
}
V SDK(logoutToLoginMenu)(JNIEnv *env, jclass cls) { record(env, "logoutToLoginMenu", ""); }
V SDK(KtPlayNotificationCallback)(JNIEnv *env, jclass cls, jint type) { record(env, "KtPlayNotificationCallback", "i", type); }
V SDK(KtRewardComplete)(JNIEnv *env, jclass cls, jstring custom) { record(env, "KtRewardComplete", "S", custom); }
V SDK(getConfig)(JNIEnv *env, jclass cls, jstring channel, jstring adParams, jstring adParamsOption,
		jint iapLevel, jstring publishChannel, jboolean debug)
{
	record(env, "getConfig", "SSSiSz", channel, adParams, adParamsOption, iapLevel, publishChannel, debug);
}
V SDK(networkConnectedCallback)(JNIEnv *env, jclass cls) { record(env, "networkConnectedCallback", ""); }
V SDK(showWebViewCallback)(JNIEnv *env, jclass cls) { record(env, "showWebViewCallback", ""); }
