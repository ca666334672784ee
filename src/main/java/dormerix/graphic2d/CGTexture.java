package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.core.VectorF2;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture made from an asset image (or, for fonts, from a bitmap drawn in code). The image
 * is decoded and uploaded on the first Activate, and again after TextureManager.Init or
 * ClearTextures. A missing asset leaves the texture without image: it binds 0.
 */
public class CGTexture
{
	public String m_szName;
	// bitmap size as uploaded (half the file's size at 50 percent)
	public int m_nWidth, m_nHeight;

	boolean m_bFiltered = true;
	// GL name, 0 when there is none
	int m_nTexID = 0;
	// TextureManager generation of the last upload try; -1 is never
	int m_nGeneration = -1;
	// kept image for textures drawn in code (CGFont); asset textures leave it null
	Bitmap m_Bitmap = null;

	private static int[] m_arrID = new int[1];

	/**
	 * Binds the texture, decoding and uploading it first when this GL generation has not got it.
	 */
	public void Activate()
	{
		GL10 gl = OpenGLRenderer.GL;
		if (gl == null)
			return;
		if (m_nGeneration != TextureManager.m_nGeneration)
			Upload(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nTexID);
	}

	private void Upload(GL10 gl)
	{
		// one try per generation: a missing asset is not looked up again every frame
		m_nGeneration = TextureManager.m_nGeneration;
		m_nTexID = 0;

		Bitmap bmp = m_Bitmap;
		if (bmp == null)
		{
			if (m_szName == null || m_szName.length() == 0)
				return;
			bmp = Decode(m_szName, Platform.m_nTexturePercent == 50 ? 2 : 1);
			if (bmp == null)
				return;
			// a texture held after ClearTextures joins the cache again, so it stays one per path
			TextureManager.Readd(this);
		}
		m_nWidth = bmp.getWidth();
		m_nHeight = bmp.getHeight();

		// ARGB_8888 pixels come out as premultiplied RGBA bytes, as the GL_ONE blending expects
		ByteBuffer pixels = ByteBuffer.allocateDirect(m_nWidth * m_nHeight * 4);
		pixels.order(ByteOrder.nativeOrder());
		bmp.copyPixelsToBuffer(pixels);
		pixels.position(0);
		if (bmp != m_Bitmap)
			bmp.recycle();

		gl.glGenTextures(1, m_arrID, 0);
		m_nTexID = m_arrID[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, m_nTexID);
		float fFilter = m_bFiltered ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, fFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, fFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, m_nWidth, m_nHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}

	/**
	 * Deletes the GL texture and marks it not uploaded, so the next Activate loads it again. A name
	 * from an older generation belongs to a lost context and is only forgotten.
	 */
	void DeleteGL()
	{
		GL10 gl = OpenGLRenderer.GL;
		if (gl != null && m_nTexID != 0 && m_nGeneration == TextureManager.m_nGeneration)
		{
			m_arrID[0] = m_nTexID;
			gl.glDeleteTextures(1, m_arrID, 0);
		}
		m_nGeneration = -1;
		m_nTexID = 0;
	}

	/**
	 * Decodes an asset image as ARGB_8888, nSample 2 giving half size. Null when it is missing or
	 * unreadable.
	 */
	private static Bitmap Decode(String szName, int nSample)
	{
		InputStream is = FileManager.OpenFile(szName);
		if (is == null)
			return null;
		Bitmap bmp = null;
		try
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = nSample;
			opt.inScaled = false;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bmp = BitmapFactory.decodeStream(is, null, opt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			is.close();
		}
		catch (Exception e)
		{
		}
		if (bmp != null && bmp.getConfig() != Bitmap.Config.ARGB_8888)
		{
			Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
			bmp.recycle();
			bmp = copy;
		}
		return bmp;
	}

	/**
	 * Bounds of the image's non-transparent pixels as fractions of its width and height (top left
	 * origin): a 64 px wide image whose pixels start at column 16 gives min.x 0.25. A missing or
	 * fully transparent image gives the whole box, 0..1.
	 */
	public static void GetBoxFromTexture(String szName, VectorF2 min, VectorF2 max)
	{
		min.x = 0.0f;
		min.y = 0.0f;
		max.x = 1.0f;
		max.y = 1.0f;
		Bitmap bmp = Decode(szName, 1);
		if (bmp == null)
			return;
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] arrPixels = new int[w * h];
		bmp.getPixels(arrPixels, 0, w, 0, 0, w, h);
		bmp.recycle();

		int nMinX = w, nMinY = h, nMaxX = -1, nMaxY = -1;
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				if ((arrPixels[y * w + x] >>> 24) != 0)
				{
					if (x < nMinX) nMinX = x;
					if (x > nMaxX) nMaxX = x;
					if (y < nMinY) nMinY = y;
					if (y > nMaxY) nMaxY = y;
				}
			}
		}
		if (nMaxX < 0)
			return;
		min.x = (float)nMinX / w;
		min.y = (float)nMinY / h;
		max.x = (float)(nMaxX + 1) / w;
		max.y = (float)(nMaxY + 1) / h;
	}
}
