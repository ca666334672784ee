package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad of four vertices drawn as a triangle strip. The vertex, texture-coordinate and
 * color scratch buffers are static, so every instance shares them and draws one at a time.
 */
public class CGParticlePlanarObject {
	public static int m_nActive = 1;    // -> 0, particles are switched off

	protected CGTexture m_pTexture;
	protected float[] m_arrX = new float[4];
	protected float[] m_arrY = new float[4];
	protected float[] m_arrZ = new float[4];
	protected float[] m_arrU = new float[4];
	protected float[] m_arrV = new float[4];
	protected float[] m_RGBAColor = new float[4];
	protected int m_nBillboard = 0;    // -> 1, particle will always face the screen
	protected int m_nAdditive = 0;        // -> 1, particle blending will be additive

	public static float m_fScreenOffsetX = 0.0f;    // half width difference
	public static float m_fScreenOffsetY = 0.0f;    // half height difference

	private static float[] m_Position = null;
	private static float[] m_UV = null;
	private static float[] m_Color = null;
	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;
	private static FloatBuffer m_fColorBuffer = null;

	public CGParticlePlanarObject() {
		// The first construction allocates the shared direct buffers. Native byte order is needed
		// because GL reads them directly. Each holds 4 vertices × 2 floats × 4 bytes = 32 bytes.
		if (m_Position == null) {
			m_Position = new float[4 * 2]; //2D

			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fVertexBuffer = vbb.asFloatBuffer();
		}
		if (m_UV == null) {
			m_UV = new float[4 * 2];

			ByteBuffer vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fTexCoordBuffer = vbb.asFloatBuffer();
		}
		if (m_Color == null) {
			m_Color = new float[4 * 4];

			ByteBuffer vbb = ByteBuffer.allocateDirect(m_Color.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fColorBuffer = vbb.asFloatBuffer();
		}
	}

	// sets position of one of the vertices
	public void SetPos(int nIndex, float x, float y, float z) {
		m_arrX[nIndex] = x;
		m_arrY[nIndex] = y;
		m_arrZ[nIndex] = z;
	}

	// sets texture coordinates of one of the vertices (v is flipped)
	public void SetUV(int nIndex, float u, float v) {
		m_arrU[nIndex] = u;
		// v is stored flipped: v = 0.25 is kept as 0.75.
		m_arrV[nIndex] = 1.0f - v;
	}

	// sets RGBA color of all the vertices
	public void SetColor(float r, float g, float b, float a) {
		m_RGBAColor[0] = r;
		m_RGBAColor[1] = g;
		m_RGBAColor[2] = b;
		m_RGBAColor[3] = a;
	}

	public void SetAdditive(int n) {
		m_nAdditive = n;
	}

	void SetTexture(CGTexture pT) {
		m_pTexture = pT;
	}

	// loads the texture from the file
	public CGTexture LoadTexture(String szFileName) {
		// Scan back for the last '/' or '\\' and keep only the file name, so "fx/spark.png" loads
		// "/Particles/spark.png". A name with no separator is taken whole (i ends at -1).
		int i, nLength = szFileName.length();
		// parsing out directories
		for (i = nLength - 1; i >= 0; i--)
			if (szFileName.charAt(i) == '/' || szFileName.charAt(i) == '\\')
				break;

		szFileName = szFileName.substring(i + 1);
		return TextureManager.CreateFilteredTexture("/Particles/" + szFileName, true);

	}

	// prepares for all the objects to display
	public void PrepareToDisplay(CGTexture pTexture, int nAdditive) {
		// With m_nActive at 0, all three drawing steps return at once.
		if (m_nActive == 0) return;

		OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		OpenGLRenderer.GL.glLoadIdentity();

		// If activation throws, the stack trace is printed and drawing still goes ahead.
		m_pTexture = pTexture;
		if (m_pTexture != null) {
			try {
				m_pTexture.Activate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		m_nAdditive = nAdditive;
		// The non-additive blend expects premultiplied color, which Display supplies by scaling
		// RGB by alpha.
		if (m_nAdditive > 0) {
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
		} else {
			OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
		}

		// Only x and y are sent, so z never reaches GL. Pointers are bound once here; Display
		// refills the same buffers, so they stay valid for every quad until RestoreAfterDisplay.
		OpenGLRenderer.GL.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fVertexBuffer);

		OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
	}

	// displays an object
	public void Display() {
		if (m_nActive == 0) return;

		float fR, fG, fB, fA;

		fR = m_RGBAColor[0];
		fG = m_RGBAColor[1];
		fB = m_RGBAColor[2];
		fA = m_RGBAColor[3];

		// In additive mode the color is scaled by alpha and alpha is set to 1, so the later
		// multiply changes nothing. Example: r = 1, a = 0.5 gives glColor (0.5, …, 1).
		if (m_nAdditive > 0) {
			fR *= fA;
			fG *= fA;
			fB *= fA;
			fA = 1.0f;
		}

		if (m_nBillboard > 0) {
			// Vertices 0 and 3 are opposite corners of the strip, so this is the quad centre in
			// XZ. Example: centre (3, 4) gives fCenterDist = 5, so every x moves by 3 − 5 = −2 and z
			// becomes 0. The stored vertices are overwritten in place.
			float fCenterX = 0.5f * (m_arrX[0] + m_arrX[3]), fCenterZ = 0.5f * (m_arrZ[0] + m_arrZ[3]);
			float fCenterDist = (float) Math.sqrt((double) (fCenterX * fCenterX + fCenterZ * fCenterZ));

			m_arrX[0] = m_arrX[0] - fCenterDist + fCenterX;
			m_arrY[0] = m_arrY[0];
			m_arrZ[0] = 0;

			m_arrX[1] = m_arrX[1] - fCenterDist + fCenterX;
			m_arrY[1] = m_arrY[1];
			m_arrZ[1] = 0;

			m_arrX[2] = m_arrX[2] - fCenterDist + fCenterX;
			m_arrY[2] = m_arrY[2];
			m_arrZ[2] = 0;

			m_arrX[3] = m_arrX[3] - fCenterDist + fCenterX;
			m_arrY[3] = m_arrY[3];
			m_arrZ[3] = 0;
		}

		m_Position[0] = m_arrX[0];
		m_Position[1] = m_arrY[0];
		m_Position[2] = m_arrX[1];
		m_Position[3] = m_arrY[1];
		m_Position[4] = m_arrX[2];
		m_Position[5] = m_arrY[2];
		m_Position[6] = m_arrX[3];
		m_Position[7] = m_arrY[3];

		m_fVertexBuffer.put(m_Position, 0, 4 * 2);
		// Rewind after put so GL reads from the first float.
		m_fVertexBuffer.position(0);

		m_UV[0] = m_arrU[0];
		m_UV[1] = m_arrV[0];
		m_UV[2] = m_arrU[1];
		m_UV[3] = m_arrV[1];
		m_UV[4] = m_arrU[2];
		m_UV[5] = m_arrV[2];
		m_UV[6] = m_arrU[3];
		m_UV[7] = m_arrV[3];

		m_fTexCoordBuffer.put(m_UV, 0, 4 * 2);
		m_fTexCoordBuffer.position(0);

		OpenGLRenderer.GL.glColor4f(fR * fA, fG * fA, fB * fA, fA);
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	// restores the state after the objects displayed
	public void RestoreAfterDisplay() {
		if (m_nActive == 0) return;

		// Only the default premultiplied blend is set back; face culling stays disabled.
		OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
	}

	// switches on/off tracking the camera orientation to display the object
	// if this switch is on, this object always faces the camera
	public void SetBillboard(int nBillboard) {
		m_nBillboard = nBillboard;
	}

	public int GetBillboard() {
		return m_nBillboard;
	}
}
