/*
 * Stand-in for the native library BEncrypt loaded by com.jalnelix.sdk.encrypt.Encrypt.
 *
 * sign2(context, keys, values): keys come sorted and values Base64'd (SignatureTools); the signature is the
 * lower-case hex SHA-256 of "k1=v1&k2=v2&...&kn=vn" over the keys in the given order (a null value counts as "").
 * checkSignature(context): this stand-in never confirms the app's signing certificate; it always answers -1.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    uint32_t state[8];
    uint64_t length;
    uint8_t block[64];
    size_t used;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++) {
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    }
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->state[0]; b = c->state[1]; cc = c->state[2]; d = c->state[3];
    e = c->state[4]; f = c->state[5]; g = c->state[6]; h = c->state[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->state[0] += a; c->state[1] += b; c->state[2] += cc; c->state[3] += d;
    c->state[4] += e; c->state[5] += f; c->state[6] += g; c->state[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t init[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                     0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->state, init, sizeof(init));
    c->length = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const void *data, size_t n) {
    const uint8_t *p = (const uint8_t *) data;
    c->length += n;
    while (n > 0) {
        size_t take = 64 - c->used < n ? 64 - c->used : n;
        memcpy(c->block + c->used, p, take);
        c->used += take;
        p += take;
        n -= take;
        if (c->used == 64) {
            sha256_block(c, c->block);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->length * 8;
    uint8_t pad = 0x80, zero = 0, len[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) {
        sha256_update(c, &zero, 1);
    }
    for (i = 0; i < 8; i++) {
        len[i] = (uint8_t) (bits >> (56 - 8 * i));
    }
    sha256_update(c, len, 8);
    for (i = 0; i < 32; i++) {
        out[i] = (uint8_t) (c->state[i / 4] >> (24 - 8 * (i % 4)));
    }
}

static void update_string(JNIEnv *env, sha256_ctx *c, jstring s) {
    const char *chars;
    if (s == NULL) {
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars != NULL) {
        sha256_update(c, chars, strlen(chars));
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

JNIEXPORT jint JNICALL
Java_com_jalnelix_sdk_encrypt_Encrypt_checkSignature(JNIEnv *env, jclass clazz, jobject context) {
    (void) env; (void) clazz; (void) context;
    return -1;
}

JNIEXPORT jstring JNICALL
Java_com_jalnelix_sdk_encrypt_Encrypt_sign2(JNIEnv *env, jclass clazz, jobject context, jobjectArray keys,
                                            jobjectArray values) {
    sha256_ctx c;
    uint8_t digest[32];
    char hex[65];
    jsize i, n;
    (void) clazz; (void) context;
    if (keys == NULL || values == NULL) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, keys);
    if (n > (*env)->GetArrayLength(env, values)) {
        return NULL;
    }
    sha256_init(&c);
    for (i = 0; i < n; i++) {
        jstring key = (jstring) (*env)->GetObjectArrayElement(env, keys, i);
        jstring value = (jstring) (*env)->GetObjectArrayElement(env, values, i);
        if (i > 0) {
            sha256_update(&c, "&", 1);
        }
        update_string(env, &c, key);
        sha256_update(&c, "=", 1);
        update_string(env, &c, value);
        if (key != NULL) (*env)->DeleteLocalRef(env, key);
        if (value != NULL) (*env)->DeleteLocalRef(env, value);
    }
    sha256_final(&c, digest);
    for (i = 0; i < 32; i++) {
        static const char digits[] = "0123456789abcdef";
        hex[2 * i] = digits[digest[i] >> 4];
        hex[2 * i + 1] = digits[digest[i] & 15];
    }
    hex[64] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
