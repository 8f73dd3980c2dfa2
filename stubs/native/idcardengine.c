/*
 * Stand-in for the ID-card recognition engine behind scan.idcard.reg.NativeOcr, handing the OCR on
 * to Tesseract (chi_sim) through its C API. startBCR reads the config file that maps each printed
 * label of the card to a field id ("label id" a line); doImageBCR makes one field per label found,
 * its text (in GBK) the words after the label, and answers 3 when NativeOcr's cancel flag is set;
 * imageChecking answers 2 when the image's sharpness is under the level's threshold.
 */
#include <jni.h>
#include <iconv.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <tesseract/capi.h>

#define MAX_LABELS 32

typedef struct {
	TessBaseAPI *api;
	int count;
	char label[MAX_LABELS][64];
	int id[MAX_LABELS];
} Engine;

typedef struct {
	unsigned char *data;
	int width, height, comp;
} Image;

typedef struct Field {
	int id;
	char *text;
	struct Field *next;
} Field;

/* Mean squared Laplacian of the grey image that each level needs at least (0 to 2). */
static const double SHARPNESS[] = { 10.0, 50.0, 200.0 };

static __thread JNIEnv *cancelEnv;

static jlong handle(void *p)
{
	return (jlong) (intptr_t) p;
}

static void *ptr(jlong h)
{
	return (void *) (intptr_t) h;
}

static int cancelled(JNIEnv *e)
{
	jclass cls = (*e)->FindClass(e, "scan/idcard/reg/NativeOcr");
	jfieldID f = cls ? (*e)->GetStaticFieldID(e, cls, "mCancel", "Z") : NULL;
	if (!f) {
		(*e)->ExceptionClear(e);
		return 0;
	}
	return (*e)->GetStaticBooleanField(e, cls, f);
}

static bool cancelFunc(void *unused, int words)
{
	return cancelEnv && cancelled(cancelEnv);
}

static char *toGbk(const char *s, size_t len)
{
	size_t outSize = len * 2 + 1, left = outSize - 1;
	char *out = calloc(outSize, 1), *o = out, *in = (char *) s;
	iconv_t cd = iconv_open("GBK//TRANSLIT", "UTF-8");
	if (cd != (iconv_t) -1) {
		iconv(cd, &in, &len, &o, &left);
		iconv_close(cd);
	}
	return out;
}

static char *bytes(JNIEnv *e, jbyteArray a)
{
	jsize n = (*e)->GetArrayLength(e, a);
	char *s = calloc(n + 1, 1);
	(*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) s);
	return s;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_startBCR(JNIEnv *e, jobject o, jlongArray ppEngine, jbyteArray dir, jbyteArray cfg, jint width)
{
	char *cfgPath = bytes(e, cfg);
	FILE *f = fopen(cfgPath, "r");
	free(cfgPath);
	if (!f)
		return 0;
	Engine *g = calloc(1, sizeof(Engine));
	char line[256];
	while (g->count < MAX_LABELS && fgets(line, sizeof line, f)) {
		if (line[0] != '#' && sscanf(line, "%63s %d", g->label[g->count], &g->id[g->count]) == 2)
			g->count++;
	}
	fclose(f);
	g->api = TessBaseAPICreate();
	if (TessBaseAPIInit3(g->api, NULL, "chi_sim") != 0) {
		TessBaseAPIDelete(g->api);
		free(g);
		return 0;
	}
	jlong h = handle(g);
	(*e)->SetLongArrayRegion(e, ppEngine, 0, 1, &h);
	return 1;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_closeBCR(JNIEnv *e, jobject o, jlongArray ppEngine)
{
	jlong h;
	(*e)->GetLongArrayRegion(e, ppEngine, 0, 1, &h);
	Engine *g = ptr(h);
	if (!g)
		return 0;
	TessBaseAPIEnd(g->api);
	TessBaseAPIDelete(g->api);
	free(g);
	return 1;
}

JNIEXPORT jlong JNICALL Java_scan_idcard_reg_NativeOcr_loadImageMem(JNIEnv *e, jobject o, jlong engine, jlong buff, jint w, jint h, jint comp)
{
	if (!engine || !buff || w <= 0 || h <= 0 || (comp != 1 && comp != 3))
		return 0;
	Image *img = malloc(sizeof(Image));
	size_t size = (size_t) w * h * comp;
	img->data = malloc(size);
	memcpy(img->data, ptr(buff), size);
	img->width = w;
	img->height = h;
	img->comp = comp;
	return handle(img);
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_freeImage(JNIEnv *e, jobject o, jlong engine, jlongArray ppImage)
{
	jlong h;
	(*e)->GetLongArrayRegion(e, ppImage, 0, 1, &h);
	Image *img = ptr(h);
	if (!img)
		return 0;
	free(img->data);
	free(img);
	return 1;
}

static int grey(const Image *img, int x, int y)
{
	const unsigned char *p = img->data + ((size_t) y * img->width + x) * img->comp;
	return img->comp == 1 ? p[0] : (p[0] * 299 + p[1] * 587 + p[2] * 114) / 1000;
}

/* 2 when the mean squared Laplacian of the grey image is under the level's threshold, else 1. */
JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_imageChecking(JNIEnv *e, jobject o, jlong engine, jlong image, jint level)
{
	Image *img = ptr(image);
	if (!img || img->width < 3 || img->height < 3)
		return 0;
	double sum = 0;
	for (int y = 1; y < img->height - 1; y++) {
		for (int x = 1; x < img->width - 1; x++) {
			int l = 4 * grey(img, x, y) - grey(img, x - 1, y) - grey(img, x + 1, y)
				- grey(img, x, y - 1) - grey(img, x, y + 1);
			sum += (double) l * l;
		}
	}
	double sharpness = sum / ((double) (img->width - 2) * (img->height - 2));
	if (level < 0)
		level = 0;
	if (level > 2)
		level = 2;
	return sharpness < SHARPNESS[level] ? 2 : 1;
}

/* Appends the fields of one line (spaces removed): each label found, with the text up to the next. */
static Field **fieldsOfLine(Engine *g, char *line, Field **tail)
{
	char *w = line;
	for (char *r = line; *r; r++)
		if (*r != ' ' && *r != '\t' && *r != '\r')
			*w++ = *r;
	*w = 0;
	char *pos = line;
	while (*pos) {
		int best = -1;
		char *at = NULL;
		for (int i = 0; i < g->count; i++) {
			char *p = strstr(pos, g->label[i]);
			if (p && (!at || p < at)) {
				at = p;
				best = i;
			}
		}
		if (best < 0)
			break;
		char *start = at + strlen(g->label[best]), *end = start + strlen(start);
		for (int i = 0; i < g->count; i++) {
			char *p = strstr(start, g->label[i]);
			if (p && p < end)
				end = p;
		}
		Field *f = calloc(1, sizeof(Field));
		f->id = g->id[best];
		f->text = toGbk(start, end - start);
		*tail = f;
		tail = &f->next;
		pos = end;
	}
	return tail;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_doImageBCR(JNIEnv *e, jobject o, jlong engine, jlong image, jlongArray ppField)
{
	Engine *g = ptr(engine);
	Image *img = ptr(image);
	if (!g || !img)
		return 0;
	if (cancelled(e))
		return 3;
	TessBaseAPISetImage(g->api, img->data, img->width, img->height, img->comp, img->width * img->comp);
	ETEXT_DESC *monitor = TessMonitorCreate();
	TessMonitorSetCancelFunc(monitor, cancelFunc);
	cancelEnv = e;
	int failed = TessBaseAPIRecognize(g->api, monitor);
	cancelEnv = NULL;
	TessMonitorDelete(monitor);
	if (cancelled(e))
		return 3;
	if (failed)
		return 0;
	char *text = TessBaseAPIGetUTF8Text(g->api);
	Field *head = NULL, **tail = &head;
	char *save = NULL;
	for (char *line = strtok_r(text, "\n", &save); line; line = strtok_r(NULL, "\n", &save))
		tail = fieldsOfLine(g, line, tail);
	TessDeleteText(text);
	if (!head)
		return 0;
	jlong h = handle(head);
	(*e)->SetLongArrayRegion(e, ppField, 0, 1, &h);
	return 1;
}

JNIEXPORT void JNICALL Java_scan_idcard_reg_NativeOcr_freeBField(JNIEnv *e, jobject o, jlong engine, jlong field, jint convert)
{
	for (Field *f = ptr(field), *next; f; f = next) {
		next = f->next;
		free(f->text);
		free(f);
	}
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_getFieldId(JNIEnv *e, jobject o, jlong field)
{
	return field ? ((Field *) ptr(field))->id : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_getFieldText(JNIEnv *e, jobject o, jlong field, jbyteArray text, jint max)
{
	if (!field)
		return 0;
	const char *s = ((Field *) ptr(field))->text;
	jsize n = (jsize) strlen(s), size = (*e)->GetArrayLength(e, text);
	if (max > size)
		max = size;
	if (n > max - 1)
		n = max - 1;
	if (n < 0)
		return 0;
	(*e)->SetByteArrayRegion(e, text, 0, n, (const jbyte *) s);
	jbyte zero = 0;
	(*e)->SetByteArrayRegion(e, text, n, 1, &zero);
	return n;
}

JNIEXPORT jlong JNICALL Java_scan_idcard_reg_NativeOcr_getNextField(JNIEnv *e, jobject o, jlong field)
{
	return field ? handle(((Field *) ptr(field))->next) : 0;
}

JNIEXPORT jint JNICALL Java_scan_idcard_reg_NativeOcr_hasPinYin(JNIEnv *e, jobject o, jlong field)
{
	return 0;
}
