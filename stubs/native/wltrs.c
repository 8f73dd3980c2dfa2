/*
 * Stand-in for the licensed WLT photo codec behind cn.com.selnorio.idcr.DecodeWlt (no package
 * serves it): Wlt2Bmp writes a small greyscale BMP at the output path, its pixels made from the
 * input file's bytes. Returns 1, -1 when the input can't be read, -2 when the output can't be
 * written.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define W 102
#define H 126
#define ROW ((W + 3) & ~3)

static void le(unsigned char *p, unsigned v, int n)
{
	for (int i = 0; i < n; i++)
		p[i] = (unsigned char) (v >> (8 * i));
}

JNIEXPORT jint JNICALL Java_cn_com_selnorio_idcr_DecodeWlt_Wlt2Bmp(JNIEnv *e, jobject o, jstring in, jstring out)
{
	static unsigned char wlt[4096], head[54 + 1024], pixels[ROW * H];
	const char *inPath = (*e)->GetStringUTFChars(e, in, NULL);
	FILE *f = fopen(inPath, "rb");
	(*e)->ReleaseStringUTFChars(e, in, inPath);
	if (!f)
		return -1;
	size_t n = fread(wlt, 1, sizeof wlt, f);
	fclose(f);
	memset(head, 0, sizeof head);
	memcpy(head, "BM", 2);
	le(head + 2, sizeof head + sizeof pixels, 4);
	le(head + 10, sizeof head, 4);
	le(head + 14, 40, 4);
	le(head + 18, W, 4);
	le(head + 22, H, 4);
	le(head + 26, 1, 2);
	le(head + 28, 8, 2);
	le(head + 34, sizeof pixels, 4);
	le(head + 46, 256, 4);
	for (int i = 0; i < 256; i++)
		le(head + 54 + 4 * i, i * 0x010101, 4);
	for (size_t i = 0; i < sizeof pixels; i++)
		pixels[i] = n ? wlt[i % n] : 0;
	if (!out)
		return -2;
	const char *outPath = (*e)->GetStringUTFChars(e, out, NULL);
	f = fopen(outPath, "wb");
	(*e)->ReleaseStringUTFChars(e, out, outPath);
	if (!f)
		return -2;
	int ok = fwrite(head, sizeof head, 1, f) == 1 && fwrite(pixels, sizeof pixels, 1, f) == 1;
	return fclose(f) == 0 && ok ? 1 : -2;
}
