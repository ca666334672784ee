/*
 * Holds one global perspective camera in static fields and turns it into OpenGL ES state. Callers
 * set the position, target, field of view, aspect and clip planes through the setters. SetupCamera
 * or SetupMenuCamera then loads a projection that already contains the look-at transform and
 * leaves GL in modelview mode. SetupMenuCamera also derives a billboard basis from the view
 * direction and reads the finished projection back into m_ProjectionMatrix. World2Screen maps
 * world points through that copy, which is all zeros until SetupMenuCamera has run.
 */
package dormerix.graphic3d;

import android.opengl.GLU;

import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class CGCamera { 
	
	/**
	 * Scratch vectors rebuilt by each SetupMenuCamera call for the billboard basis.
	 */
	protected static VectorF3 dir_z = new VectorF3();
	protected static VectorF3 dir_up = new VectorF3();
	protected static VectorF3 dir_x = new VectorF3();

	/**
	 * Scratch for World2Screen; modelview stays identity because the view transform lives inside
	 * m_ProjectionMatrix.
	 */
	protected static float[] modelview = new float[16];
	protected static int[] view = new int[4];
	
	public static float m_fCameraX, m_fCameraY, m_fCameraZ; 
	public static float m_fTargetX, m_fTargetY, m_fTargetZ;
	public static float m_fAspect;
	public static float m_fFOV;
	public static float m_fNearPlane;
	public static float m_fFarPlane;
	/**
	 * Window rectangle that World2Screen projects into; width and height are max minus min, so the
	 * defaults give 320 by 480 from the origin.
	 */
	static public int m_nViewRectMinX = 0;
	static public int m_nViewRectMinY = 0;
	static public int m_nViewRectMaxX = 320;
	static public int m_nViewRectMaxY = 480;
	static public int m_nViewDX = 320;
	static public int m_nViewDY = 480;
	
	public static char m_bDefaultUpVector = 1;
	public static int m_nPortraitOrientation = 1;
	
	public static float m_View[] = new float[4]; 
	public static float m_ProjectionMatrix[] = new float[16];
	public static float m_BillboardMatrix[] = new float[16];
	public static MatrixF44 m_BillboardMtx = new MatrixF44();

	/**
	 * Uses a full-screen viewport of m_nViewDX by m_nViewDY with m_fAspect taken as stored,
	 * whereas SetupMenuCamera derives its aspect from the viewport.
	 */
	public static void SetupCamera(javax.microedition.khronos.opengles.GL10 gl) {
		OpenGLRenderer.GL.glViewport(0,0, m_nViewDX, m_nViewDY);
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_PROJECTION);
		OpenGLRenderer.GL.glLoadIdentity();
		// gluPerspective takes the full vertical angle in degrees, so m_fFOV holds half of it; a
		// stored 30 gives a 60 degree view.
		GLU.gluPerspective(OpenGLRenderer.GL,m_fFOV*2, m_fAspect, m_fNearPlane, m_fFarPlane);
		// The look-at is multiplied onto the projection stack, so a glLoadIdentity on the
		// modelview stack does not remove the camera.
		GLU.gluLookAt(OpenGLRenderer.GL, m_fCameraX, m_fCameraY, m_fCameraZ, m_fTargetX, m_fTargetY, m_fTargetZ, 0f, 1.0f, 0.0f);
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
	
	}
	
	
public static void SetupMenuCamera(javax.microedition.khronos.opengles.GL10 gl, int offsetY) {
		System.out.println("OffsetY="+offsetY);
		// The viewport starts offsetY pixels above the bottom edge and shrinks by the same amount.
		// With 320 by 480 and offsetY 80 it is 0,80,320,400, and the aspect below becomes 0.8. An
		// offsetY equal to m_nViewDY makes that aspect infinite.
		OpenGLRenderer.GL.glViewport(0,offsetY, m_nViewDX, m_nViewDY-offsetY);
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_PROJECTION);
		OpenGLRenderer.GL.glLoadIdentity();	   
		GLU.gluPerspective(OpenGLRenderer.GL,m_fFOV*2, (float)m_nViewDX/(m_nViewDY-offsetY), m_fNearPlane, m_fFarPlane);
		GLU.gluLookAt(OpenGLRenderer.GL, m_fCameraX, m_fCameraY, m_fCameraZ, m_fTargetX, m_fTargetY, m_fTargetZ, 0f, 1.0f, 0.0f);
		
	
		 // dir_z points from the target toward the camera, the view's backward axis.
		 dir_z.x = m_fCameraX - m_fTargetX;
		 dir_z.y = m_fCameraY - m_fTargetY;
		 dir_z.z = m_fCameraZ - m_fTargetZ;
		
		 VectorF3.VectorF3_Normalize(dir_z, dir_z);
		 
		 dir_up.x = 0; dir_up.y = 1; dir_up.z = 0;
		 // Right axis = world up × backward; a view straight up or down makes it the zero vector.
		 VectorF3.VectorF3_CrossProduct(dir_up, dir_z, dir_x);
		 VectorF3.VectorF3_Normalize(dir_x, dir_x);
		
		 // Recomputing up from backward and right makes the three axes mutually perpendicular when
		 // the camera is tilted.
		 VectorF3.VectorF3_CrossProduct(dir_z, dir_x, dir_up);
		 VectorF3.VectorF3_Normalize(dir_up, dir_up);
		 
		 // Rows hold the right, up and backward axes, the camera's orientation with no
		 // translation.
		 m_BillboardMatrix[0] = dir_x.x; m_BillboardMatrix[1] = dir_x.y; m_BillboardMatrix[2] = dir_x.z; m_BillboardMatrix[3] = 0.0f;
		 m_BillboardMatrix[4] = dir_up.x; m_BillboardMatrix[5] = dir_up.y; m_BillboardMatrix[6] = dir_up.z; m_BillboardMatrix[7] = 0.0f;
		 m_BillboardMatrix[8] = dir_z.x; m_BillboardMatrix[9] = dir_z.y; m_BillboardMatrix[10] = dir_z.z; m_BillboardMatrix[11] = 0.0f;
		 m_BillboardMatrix[12] = 0; m_BillboardMatrix[13] = 0; m_BillboardMatrix[14] = 0; m_BillboardMatrix[15] = 1.0f;
		 
		
		OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
	
		
		ByteBuffer mByteBuffer;
		FloatBuffer mFloatBuffer;
		
		mByteBuffer = ByteBuffer.allocateDirect(4*16);
		// Native order is needed so the float view reads back the same bits GL writes through the
		// int view; each call allocates a new 64-byte direct buffer for the 16 floats.
		mByteBuffer.order(ByteOrder.nativeOrder());
		mFloatBuffer = mByteBuffer.asFloatBuffer();
		
		
		
		// projection matrix queried as raw float bits through an int buffer
		OpenGLRenderer. GL.glGetIntegerv(GL11.GL_PROJECTION_MATRIX_FLOAT_AS_INT_BITS_OES, mByteBuffer.asIntBuffer());
		
		// The copy includes the look-at, so m_ProjectionMatrix maps world space straight to clip
		// space.
		for(int i=0; i<16; ++i) {			
			m_ProjectionMatrix[i] = mFloatBuffer.get(i);
		}
		
	}
	
	
	/**
	 * Writes window x, y and depth into screen[0..2], with y counted from the bottom edge as in
	 * OpenGL.
	 */
	public static void World2Screen(float wx, float wy,float wz, float screen[]) {
		MatrixF44.IdentityMatrix(modelview);
		
		view[0] = m_nViewRectMinX;
		view[1] = m_nViewRectMinY;
		view[2] = m_nViewRectMaxX - m_nViewRectMinX;		
		view[3] = m_nViewRectMaxY - m_nViewRectMinY;
		
		GLU.gluProject(wx, wy, wz, modelview, 0, m_ProjectionMatrix, 0, view, 0, screen, 0);
		
	}
	

	public static void SetupBillboardMatrix() {
	}
	
	
	static public void SetCameraPos(float x, float y, float z) {
		m_fCameraX = x;
		m_fCameraY = y;
		m_fCameraZ = z;
	}

	static public void SetCameraPosX(float value) {
		m_fCameraX = value;
	}
	
	static public void SetCameraPosY(float value) {
		m_fCameraY = value;
	}

	static public void SetCameraPosZ(float value) {
		m_fCameraZ = value;
	}

	static public float GetCameraPosX() {
		return m_fCameraX;
	}
	
	static public float GetCameraPosY() {
		return m_fCameraY;
	}

	static public float GetCameraPosZ() {
		return m_fCameraZ;
	}
	
	static public void SetCameraTarget(float x, float y, float z) {
		m_fTargetX = x;
		m_fTargetY = y;
		m_fTargetZ = z;
	}

	static public void SetCameraTargetX(float value) {
		m_fTargetX = value;
	}

	static public void SetCameraTargetY(float value) {
		m_fTargetY = value;
	}

	static public void SetCameraTargetZ(float value) {
		m_fTargetZ = value;
	}

	static public float GetCameraTargetX() {
		return m_fTargetX;
	}
	
	static public float GetCameraTargetY() {
		return m_fTargetY;
	}

	static public float GetCameraTargetZ() {
		return m_fTargetZ;
	}
	
	static public void SetAspect(float value) {
		m_fAspect = value;
	}

	static public float GetAspect() {
		return m_fAspect;
	}
	
	/**
	 * Half of the vertical field of view in degrees, because both setup methods double it.
	 */
	static public void SetFOV(float value) {
		m_fFOV = value;
	}

	static public float GetFOV() {
		return m_fFOV;
	}

	static public void SetNearPlane(float value) {
		m_fNearPlane = value;
	}

	static public float GetNearPlane() {
		return m_fNearPlane;
	}
	
	static public void SetFarPlane(float value) {
		m_fFarPlane = value;
	}

	static public float GetFarPlane() {
		return m_fFarPlane;
	}
}
