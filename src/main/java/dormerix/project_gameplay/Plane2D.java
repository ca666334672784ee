/*
 * Draws textured quads with OpenGL ES 1.x from one static unit quad whose vertex and
 * texture-coordinate buffers Init fills; Init must run before any draw. Render, RenderRotCenter
 * and RenderAlpha each set blend, depth, matrix and array state themselves and always bind their
 * texture. EnableClientState instead sets that state once for a batch, after which Render2 and
 * RenderRotCenter2 only load a matrix, bind the texture if it differs from the last one they
 * bound, and draw. Every method builds its transform in the shared static MatrixF44 scratch
 * matrices, overwriting them on each call.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic3d.MatrixF44;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Plane2D {
	
	// GL ES 
	private static FloatBuffer m_fVertexBuffer  = null;  // buffer holding the vertices
	/**
	 * Direct, native-order buffers, because OpenGL reads them from native memory rather than the
	 * Java heap.
	 */
	private static FloatBuffer m_fTexCoordBuffer = null;
    /**
     * Last texture bound by Render2 or RenderRotCenter2. Only those two and EnableClientState
     * write it, so a bind made by any other method is not recorded here.
     */
    private static CGTexture m_Texture = null;
    
    private static float[] m_Position = null;
    private static float[] m_UV = null;
    
    public static void Init(){
    	//byte buffer is needed to be passed to OpenGL ByteOrder.nativeOrder()
    	// 4 - size of float in bytes
    	ByteBuffer vbb ;
    	// vertices
    	if (m_Position == null){
    		// Buffers are allocated once; later Init calls reuse them and only rewrite their
    		// contents. 12 floats at 4 bytes each make 48 bytes.
    		m_Position = new float[12];
	    	vbb = ByteBuffer.allocateDirect(m_Position.length * 4);
	        vbb.order(ByteOrder.nativeOrder());
	        m_fVertexBuffer = vbb.asFloatBuffer();
    	}
    	// UV
    	if (m_UV == null){
    		m_UV = new float[8];
	    	vbb = ByteBuffer.allocateDirect(m_UV.length * 4);
	        vbb.order(ByteOrder.nativeOrder());
	        m_fTexCoordBuffer = vbb.asFloatBuffer();
    	}
        
        // Create Vertex & UV
        m_Position[0] = 0.f; m_Position[1] = 0.f; m_Position[2] = 0.f; 
        m_Position[3] = 0.f; m_Position[4] = -1.f; m_Position[5] = 0.f; 
        m_Position[6] = 1.f; m_Position[7] = 0.f; m_Position[8] = 0.f; 
        m_Position[9] = 1.f; m_Position[10] = -1.f; m_Position[11] = 0.f; 
        m_fVertexBuffer.put(m_Position, 0, m_Position.length);
        // Rewinding after put makes GL read from the first vertex instead of from the end of the
        // written data.
        m_fVertexBuffer.position(0);
        
        // v runs from 0 at the top edge to 1 at the bottom edge, giving each vertex above its
        // matching texture corner.
        m_UV[0] = 0.f; m_UV[1] = 0.f; 
        m_UV[2] = 0.f; m_UV[3] = 1.f; 
        m_UV[4] = 1.f; m_UV[5] = 0.f; 
        m_UV[6] = 1.f; m_UV[7] = 1.f; 
        m_fTexCoordBuffer.put(m_UV, 0, m_UV.length);
        m_fTexCoordBuffer.position(0);
    }
    
    public static void EnableClientState(){
        // Other drawing binds textures between batches, so the first Render2 binds again.
        m_Texture = null;

        // Depth test and depth writes are off, so quads stack purely in draw order.
        OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
        OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthMask(false);
        // A source factor of GL_ONE treats texture colors as already multiplied by alpha.
        OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);//Sets current vertex element array data to the given vertex array. 
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Render2 and RenderRotCenter2 never set the color, so batched draws use this white until
		// another call, such as RenderAlpha, changes it.
		OpenGLRenderer.GL.glColor4f(1.f, 1.f, 1.f, 1.f);
    }
    
    /**
     * Needs EnableClientState first. The texture bind is skipped when it matches the last one
     * recorded in m_Texture since EnableClientState.
     */
    public static void Render2(CGTexture texture,  float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ){

        // Relies on GL_MODELVIEW being current from EnableClientState. Entries 12 to 14 are the
        // translation column in OpenGL's column-major layout, so the quad's top-left corner lands
        // at x, y, z.
        MatrixF44 matrix = MatrixF44.g_Matrix1;
    	MatrixF44.MatrixF44_Scale(matrix, fScaleX, fScaleY, fScaleZ);
    	matrix.a[12] = x; matrix.a[13] = y; matrix.a[14] = z;
    	OpenGLRenderer.GL.glLoadMatrixf(matrix.a, 0);
    	
    	if (texture != m_Texture){
    		texture.Activate();
    		m_Texture = texture;
    	}
    	// draw
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
    
	/**
	 * Standalone draw: sets all state and always binds, but does not update m_Texture, so run
	 * EnableClientState again before resuming Render2 calls.
	 */
	public static void Render(CGTexture texture, float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ){

        OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
        OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthMask(false);
        OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
        // Setup World Transformation
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        MatrixF44 matrix = MatrixF44.g_Matrix1;
    	MatrixF44.MatrixF44_Scale(matrix, fScaleX, fScaleY, fScaleZ);
    	matrix.a[12] = x; matrix.a[13] = y; matrix.a[14] = z;
    	OpenGLRenderer.GL.glLoadMatrixf(matrix.a, 0);
        
        // Setup vertex buffer array
        texture.Activate();
		OpenGLRenderer.GL.glColor4f(1.f, 1.f, 1.f, 1.f);
        OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);//Sets current vertex element array data to the given vertex array. 
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Draw Array
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	
	}
	
	/**
	 * Scale and Z rotation are combined before the translation is written, so the quad turns about
	 * its top-left corner, which sits at x, y.
	 */
	public static void Render(CGTexture texture, float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ, float fRotateZ){
        
        OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
        OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthMask(false);
        OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
        // Setup World Transformation
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        MatrixF44 matrix1 = MatrixF44.g_Matrix1;
    	MatrixF44.MatrixF44_Scale(matrix1, fScaleX, fScaleY, fScaleZ);
    	MatrixF44 matrix2 = MatrixF44.g_Matrix2;
    	MatrixF44.MatrixF44_RotZ(matrix2, fRotateZ);
    	MatrixF44 matrix3 = MatrixF44.g_Matrix3;
    	MatrixF44.MatrixF44_Multiply(matrix1, matrix2, matrix3);
    	matrix3.a[12] = x; matrix3.a[13] = y; matrix3.a[14] = z;
    	OpenGLRenderer.GL.glLoadMatrixf(matrix3.a, 0);
        
        // Setup vertex buffer array
        texture.Activate();
		OpenGLRenderer.GL.glColor4f(1.f, 1.f, 1.f, 1.f);
        OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);//Sets current vertex element array data to the given vertex array. 
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Draw Array
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Rotates about the quad's center. Matrix1's translation (-fScaleX/2, fScaleY/2) centers the
	 * scaled quad on the origin before rotating, and matrix4 then moves by x + fScaleX/2 and y -
	 * fScaleY/2. With x 100, y 200 and a 64 by 512 quad, the center ends at (132, -56), where the
	 * unrotated quad drawn at x, y has its center.
	 */
	public static void RenderRotCenter(CGTexture texture, float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ, float fRotateZ){

        OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
        OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthMask(false);
        OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
        // Setup World Transformation
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        
        MatrixF44 matrix1 = MatrixF44.g_Matrix1;
        MatrixF44 matrix2 = MatrixF44.g_Matrix2;
        MatrixF44 matrix3 = MatrixF44.g_Matrix3;
        MatrixF44 matrix4 = MatrixF44.g_Matrix4;
        MatrixF44 matrix5 = MatrixF44.g_Matrix5;
        // All five scratch matrices are reset because earlier calls leave data in them; matrix4
        // gets only its translation written below, so the rest of it must be identity.
        MatrixF44.IdentityMatrix(matrix1.a);
        MatrixF44.IdentityMatrix(matrix2.a);
        MatrixF44.IdentityMatrix(matrix3.a);
        MatrixF44.IdentityMatrix(matrix4.a);
        MatrixF44.IdentityMatrix(matrix5.a);
    	// scale
    	MatrixF44.MatrixF44_Scale(matrix1, fScaleX, fScaleY, fScaleZ);
    	// translate center rotate
    	matrix1.a[12] = -fScaleX/2.f; matrix1.a[13] = fScaleY/2.f; matrix1.a[14] = 0;
    	// rotate
    	MatrixF44.MatrixF44_RotZ(matrix2, fRotateZ);
    	// result matrix
    	MatrixF44.MatrixF44_Multiply(matrix1, matrix2, matrix3);
    	// translate world
    	matrix4.a[12] = x - matrix1.a[12]; matrix4.a[13] = y - matrix1.a[13]; matrix4.a[14] = z;
    	MatrixF44.MatrixF44_Multiply(matrix3, matrix4, matrix5);
    	
    	OpenGLRenderer.GL.glLoadMatrixf(matrix5.a, 0);
        
        // Setup vertex buffer array
        texture.Activate();
		OpenGLRenderer.GL.glColor4f(1.f, 1.f, 1.f, 1.f);
        OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);//Sets current vertex element array data to the given vertex array. 
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        // Draw Array
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Batched form of RenderRotCenter: the same transform, but GL state comes from
	 * EnableClientState and the texture bind is cached in m_Texture.
	 */
	public static void RenderRotCenter2(CGTexture texture, float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ, float fRotateZ){
        
        MatrixF44 matrix1 = MatrixF44.g_Matrix1;
        MatrixF44 matrix2 = MatrixF44.g_Matrix2;
        MatrixF44 matrix3 = MatrixF44.g_Matrix3;
        MatrixF44 matrix4 = MatrixF44.g_Matrix4;
        MatrixF44 matrix5 = MatrixF44.g_Matrix5;
        MatrixF44.IdentityMatrix(matrix1.a);
        MatrixF44.IdentityMatrix(matrix2.a);
        MatrixF44.IdentityMatrix(matrix3.a);
        MatrixF44.IdentityMatrix(matrix4.a);
        MatrixF44.IdentityMatrix(matrix5.a);
    	// scale
    	MatrixF44.MatrixF44_Scale(matrix1, fScaleX, fScaleY, fScaleZ);
    	// translate center rotate
    	matrix1.a[12] = -fScaleX/2.f; matrix1.a[13] = fScaleY/2.f; matrix1.a[14] = 0;
    	// rotate
    	MatrixF44.MatrixF44_RotZ(matrix2, fRotateZ);
    	// result matrix
    	MatrixF44.MatrixF44_Multiply(matrix1, matrix2, matrix3);
    	// translate world
    	matrix4.a[12] = x - matrix1.a[12]; matrix4.a[13] = y - matrix1.a[13]; matrix4.a[14] = z;
    	MatrixF44.MatrixF44_Multiply(matrix3, matrix4, matrix5);
    	
    	OpenGLRenderer.GL.glLoadMatrixf(matrix5.a, 0);
        
        if (texture != m_Texture){
    		texture.Activate();
    		m_Texture = texture;
    	}
    	// draw
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Fades a quad by setting all four color channels to fAlpha; with premultiplied blending under
	 * the modulate texture mode this scales color and coverage together, so 0.5 draws at half
	 * strength.
	 */
	public static void RenderAlpha(CGTexture texture, float x, float y, float z, float fScaleX, float fScaleY, float fScaleZ, float fAlpha){
	
	
        OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
        OpenGLRenderer.GL.glDisable(GL10.GL_DEPTH_TEST);
        OpenGLRenderer.GL.glDepthMask(false);
        OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);
        // Setup World Transformation
        OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
        OpenGLRenderer.GL.glLoadIdentity();
        MatrixF44 matrix = MatrixF44.g_Matrix1;
    	MatrixF44.MatrixF44_Scale(matrix, fScaleX, fScaleY, fScaleZ);
    	matrix.a[12] = x; matrix.a[13] = y; matrix.a[14] = z;
    	OpenGLRenderer.GL.glLoadMatrixf(matrix.a, 0);
        
        // Setup vertex buffer array
        texture.Activate();
		OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fVertexBuffer);//Sets current vertex element array data to the given vertex array. 
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        OpenGLRenderer.GL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fTexCoordBuffer);
        OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The color stays at fAlpha afterwards. The other standalone methods reset it to white,
		// but Render2 and RenderRotCenter2 do not.
		OpenGLRenderer.GL.glColor4f(fAlpha, fAlpha, fAlpha, fAlpha);
        
        // Draw Array
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
