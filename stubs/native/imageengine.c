/*
 * Stand-in for the image engine behind scan.idcard.reg.NativeImage, handing the work on to
 * Leptonica: decodes a JPEG into packed pixel rows (1 byte a pixel for grey, 3 for colour), saves,
 * scales and reads file headers. Handles are pointers held as long; RET_OK is 1.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <stdint.h>
#include <allheaders.h>

typedef struct {
	PIX *pix;
	unsigned char *rows;
	int width, height, comp;
} Engine;

#define ENG(h) ((Engine *) (intptr_t) (h))

static void dropImage(Engine *g)
{
	pixDestroy(&g->pix);
	free(g->rows);
	g->rows = NULL;
	g->width = g->height = g->comp = 0;
}

/* Keeps pix (8 bpp grey or 32 bpp colour) and its packed rows. */
static int takeImage(Engine *g, PIX *pix)
{
	PIX *p = (pixGetDepth(pix) == 8 && !pixGetColormap(pix)) ? pixClone(pix) : pixConvertTo32(pix);
	pixDestroy(&pix);
	if (!p)
		return 0;
	dropImage(g);
	g->pix = p;
	g->width = pixGetWidth(p);
	g->height = pixGetHeight(p);
	g->comp = pixGetDepth(p) == 8 ? 1 : 3;
	g->rows = malloc((size_t) g->width * g->height * g->comp);
	unsigned char *d = g->rows;
	for (int y = 0; y < g->height; y++) {
		l_uint32 *line = pixGetData(p) + y * pixGetWpl(p);
		for (int x = 0; x < g->width; x++) {
			if (g->comp == 1) {
				*d++ = GET_DATA_BYTE(line, x);
			} else {
				l_int32 r, gr, b;
				extractRGBValues(line[x], &r, &gr, &b);
				*d++ = r;
				*d++ = gr;
				*d++ = b;
			}
		}
	}
	return 1;
}

static char *utf(JNIEnv *e, jbyteArray a)
{
	jsize n = (*e)->GetArrayLength(e, a);
	char *s = calloc(n + 1, 1);
	(*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) s);
	return s;
}

static l_int32 formatOf(const char *name)
{
	const char *dot = strrchr(name, '.');
	if (dot && (!strcasecmp(dot, ".jpg") || !strcasecmp(dot, ".jpeg")))
		return IFF_JFIF_JPEG;
	if (dot && !strcasecmp(dot, ".bmp"))
		return IFF_BMP;
	return IFF_PNG;
}

JNIEXPORT jlong JNICALL Java_scan_idcard_reg_NativeImage_createEngine(JNIEnv *e, jobject o)
{
	return (jlong) (intptr_t) calloc(1, sizeof(Engine));
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_closeEngine(JNIEnv *e, jobject o, jlong h)
{
	if (!h)
		return -1;
	dropImage(ENG(h));
	free(ENG(h));
	return 1;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_freeImage(JNIEnv *e, jobject o, jlong h)
{
	if (!h)
		return -1;
	dropImage(ENG(h));
	return 1;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_initImage(JNIEnv *e, jobject o, jlong h, jint w, jint ht)
{
	return h ? 1 : -1;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_loadmemjpg(JNIEnv *e, jobject o, jlong h, jbyteArray buf, jint len)
{
	if (!h || len <= 0)
		return -2;
	jbyte *b = (*e)->GetByteArrayElements(e, buf, NULL);
	PIX *pix = pixReadMem((const l_uint8 *) b, len);
	(*e)->ReleaseByteArrayElements(e, buf, b, JNI_ABORT);
	return pix && takeImage(ENG(h), pix) ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_getImageWidth(JNIEnv *e, jobject o, jlong h)
{
	return h ? ENG(h)->width : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_getImageHeight(JNIEnv *e, jobject o, jlong h)
{
	return h ? ENG(h)->height : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_getImageComponent(JNIEnv *e, jobject o, jlong h)
{
	return h ? ENG(h)->comp : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_isGrayImage(JNIEnv *e, jobject o, jlong h)
{
	return h && ENG(h)->comp == 1 ? 1 : 0;
}

JNIEXPORT jlong JNICALL Java_scan_idcard_reg_NativeImage_getImageDataEx(JNIEnv *e, jobject o, jlong h)
{
	return h ? (jlong) (intptr_t) ENG(h)->rows : 0;
}

JNIEXPORT jbyteArray JNICALL Java_scan_idcard_reg_NativeImage_getImageData(JNIEnv *e, jobject o, jlong h)
{
	if (!h || !ENG(h)->rows)
		return NULL;
	jsize n = ENG(h)->width * ENG(h)->height * ENG(h)->comp;
	jbyteArray a = (*e)->NewByteArray(e, n);
	(*e)->SetByteArrayRegion(e, a, 0, n, (jbyte *) ENG(h)->rows);
	return a;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_saveImage(JNIEnv *e, jobject o, jlong h, jbyteArray name)
{
	if (!h || !ENG(h)->pix)
		return -1;
	char *file = utf(e, name);
	int ok = pixWrite(file, ENG(h)->pix, formatOf(file)) == 0;
	free(file);
	return ok ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_scale(JNIEnv *e, jobject o, jbyteArray src, jbyteArray dst, jint w, jint h)
{
	char *in = utf(e, src), *out = utf(e, dst);
	PIX *pix = pixRead(in);
	PIX *scaled = pix && w > 0 && h > 0 ? pixScaleToSize(pix, w, h) : NULL;
	int ok = scaled && pixWrite(out, scaled, formatOf(out)) == 0;
	pixDestroy(&pix);
	pixDestroy(&scaled);
	free(in);
	free(out);
	return ok ? 1 : 0;
}

/* Reads the header of the file named by prop_name into the engine's width, height, components. */
JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeImage_getProperty(JNIEnv *e, jobject o, jlong h, jbyteArray name)
{
	if (!h)
		return -1;
	char *file = utf(e, name);
	l_int32 format, w, ht, bps, spp, iscmap;
	int ok = pixReadHeader(file, &format, &w, &ht, &bps, &spp, &iscmap) == 0;
	free(file);
	if (!ok)
		return 0;
	dropImage(ENG(h));
	ENG(h)->width = w;
	ENG(h)->height = ht;
	ENG(h)->comp = (spp == 1 && !iscmap) ? 1 : 3;
	return 1;
}
