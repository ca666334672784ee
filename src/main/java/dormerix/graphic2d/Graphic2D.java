package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D drawing in screen pixels, origin top left, with GL ES 1.x. Colours are ARGB; the current one
 * is kept premultiplied, to suit the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blending of premultiplied
 * textures.
 */
public class Graphic2D
{
	// current colour, premultiplied by its alpha
	private static float m_fR = 1.0f, m_fG = 1.0f, m_fB = 1.0f, m_fA = 1.0f;

	private static float[] m_arrQuad = new float[8];
	private static FloatBuffer m_fVertexBuffer = NewBuffer();
	private static FloatBuffer m_fTexCoordBuffer = NewBuffer();

	private static FloatBuffer NewBuffer()
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(8 * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	/**
	 * Limits drawing to the rectangle (screen pixels, top left origin) with the scissor test.
	 */
	public static void SetClip(int x, int y, int w, int h)
	{
		GL10 gl = OpenGLRenderer.GL;
		if (gl == null)
			return;
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		// GL counts rows from the bottom
		gl.glScissor(x, ApplicationData.screenHeight - (y + h), Math.max(w, 0), Math.max(h, 0));
	}

	/**
	 * Starts a 2D pass over a w x h pixel screen: y grows downwards, no depth test, premultiplied
	 * blending.
	 */
	public static void Prepare2DView(int w, int h)
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0.0f, (float)w, (float)h, 0.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Sets the current colour (ARGB) used by FillRect, DrawRegion and the fonts.
	 */
	public static void SetColor(int argb)
	{
		m_fA = ((argb >>> 24) & 255) / 255.0f;
		m_fR = ((argb >> 16) & 255) / 255.0f * m_fA;
		m_fG = ((argb >> 8) & 255) / 255.0f * m_fA;
		m_fB = (argb & 255) / 255.0f * m_fA;
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		DrawSolid(x, y, x + w, y + h, m_fR, m_fG, m_fB, m_fA);
	}

	/**
	 * Fills the rectangle with argb (e.g. 0x88000000, a translucent veil); the current colour stays.
	 */
	public static void ClearScreen(int x, int y, int w, int h, long argb)
	{
		float a = ((argb >>> 24) & 255) / 255.0f;
		DrawSolid(x, y, x + w, y + h, ((argb >> 16) & 255) / 255.0f * a, ((argb >> 8) & 255) / 255.0f * a, (argb & 255) / 255.0f * a, a);
	}

	/**
	 * Draws the texture's (u1,v1)-(u2,v2) part on the screen rectangle (x1,y1)-(x2,y2), tinted by
	 * the current colour. A texture without image draws nothing.
	 */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		if (t == null)
			return;
		t.Activate();
		if (t.m_nTexID == 0)
			return;
		DrawQuad(x1, y1, u1, v1, x2, y2, u2, v2);
	}

	/**
	 * Textured quad with the bound texture and the current colour (CGFont binds once per string).
	 */
	static void DrawQuad(float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		GL10 gl = OpenGLRenderer.GL;
		SetQuad(m_fTexCoordBuffer, u1, v1, u2, v2);
		SetQuad(m_fVertexBuffer, x1, y1, x2, y2);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
		gl.glColor4f(m_fR, m_fG, m_fB, m_fA);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static void DrawSolid(float x1, float y1, float x2, float y2, float r, float g, float b, float a)
	{
		GL10 gl = OpenGLRenderer.GL;
		SetQuad(m_fVertexBuffer, x1, y1, x2, y2);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fVertexBuffer);
		gl.glColor4f(r, g, b, a);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	// strip order: top left, bottom left, top right, bottom right
	private static void SetQuad(FloatBuffer fb, float x1, float y1, float x2, float y2)
	{
		m_arrQuad[0] = x1; m_arrQuad[1] = y1;
		m_arrQuad[2] = x1; m_arrQuad[3] = y2;
		m_arrQuad[4] = x2; m_arrQuad[5] = y1;
		m_arrQuad[6] = x2; m_arrQuad[7] = y2;
		fb.put(m_arrQuad, 0, 8);
		fb.position(0);
	}
}
