/*
 * Acts as both the GL surface and its renderer. Frames are drawn on request, but each onDrawFrame
 * ends with requestRender, so frames run back to back on the GL thread. Each frame is throttled by
 * sleeps and then advances the game once through ApplicationData.Step. onSurfaceChanged handles
 * only landscape sizes, and the first such call starts the engine. Touches go to MsgManager as
 * down, up or move codes.
 */
package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener
{
	private Context 	context;
	public static GL11 GL = null;
	private long m_nLastRenderTime = 0;
	private long m_nStartRenderTime = 0;
	/**
	 * This flag is static, so engine start-up runs once per process even if a new renderer is
	 * created; later landscape surfaces only rerun TextureManager.Init.
	 */
	private static boolean firstTimeInit = true;
	private int nLastTouchX, nLastTouchY;

	public OpenGLRenderer(Context context) 
	{
		super(context);

		setRenderer(this);
		requestFocus();
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		this.context = context;
		// In this mode the view draws only when asked; the requestRender at the end of onDrawFrame
		// keeps the loop running.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		
		m_nStartRenderTime = 0;
	}

	/*
	 * Sets up OpenGL whenever the surface is created.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		GL = (GL11)gl;
		gl.glClearColor(0f, 0f, 0f, 0f);		
		gl.glShadeModel(GL10.GL_SMOOTH);

		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glFrontFace(GL10.GL_CW);  
		gl.glDisable(GL10.GL_CULL_FACE); 
		
	    gl.glEnable(GL10.GL_TEXTURE_2D);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		if (Platform.m_bFilteredTexture)
		{
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
		else
		{
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}
	}

	boolean first = true;
	long oldTime = 0;
	public void onDrawFrame(GL10 gl) 
	{
		long dt;
		// Optional frame cap: when the step is positive, the thread sleeps out the rest of it
		// since the last frame start. For example, a 33 ms step with 20 ms elapsed sleeps 13 ms.
		if (Platform.STEP_DELTA_TIME_IN_MS > 0)
		{
			m_nLastRenderTime = System.currentTimeMillis();

			dt = m_nLastRenderTime-m_nStartRenderTime;
							
	    	if (dt < Platform.STEP_DELTA_TIME_IN_MS)
	    	{
	    		try
				{
					Thread.sleep((Platform.STEP_DELTA_TIME_IN_MS-dt));
				} 
	    		catch (InterruptedException e)
				{
					e.printStackTrace();
				}	    		
	    	}
	    	m_nStartRenderTime = System.currentTimeMillis();
		}
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		long nCurrentTime = System.currentTimeMillis();
		if (first)
		{
			first = false;						
			oldTime = nCurrentTime;
		}
		// A separate 16 ms floor since the previous frame applies in every case: 10 ms elapsed
		// sleeps 6. The first frame sleeps the full 16 ms.
		if ((nCurrentTime - oldTime) < 16)
		{
			try
			{
				Thread.sleep(16-(nCurrentTime - oldTime));
			}
			catch (Exception e)
			{}
		}
		GL = (GL11)gl;				
		ApplicationData.Step();
		m_nLastRenderTime = nCurrentTime;
		oldTime = nCurrentTime;
		requestRender();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		// Sizes no wider than tall are ignored, so nothing is set up until the surface is
		// landscape.
		if (width > height) 
    	{
    		CGCamera.m_nViewDX = width;
    		CGCamera.m_nViewDY = height;
    		CGCamera.m_nViewRectMaxX = width;
    		CGCamera.m_nViewRectMaxY = height;
    		                
    		ApplicationData.screenWidth = width;
    		ApplicationData.screenHeight = height;
    		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    		if (firstTimeInit)
    		{
				long maxMemory = Runtime.getRuntime().maxMemory();
				Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));

    			// Full quality needs a screen at least 480 pixels high and a heap limit of at
    			// least 50331648 bytes (48 MiB). For example, height 480 with 64 MiB gets
    			// Set100Percent; with 32 MiB it gets Set50Percent.
    			if ((ApplicationData.screenHeight >= 480)&&(maxMemory >= 50331648L))
    				Platform.Set100Percent();
    			else
    				Platform.Set50Percent();
			    
			    TextureManager.Init();			    
	    		CGMeshManager.Init();
	    		CGBillboard.Init();
	    		CGShadowPlanar.Init();
	    		ApplicationData.startApp();
	        	firstTimeInit = false;
    		}
    		else
    			TextureManager.Init();
    		
    		CGCamera.m_fCameraX = 0.0f;
    		CGCamera.m_fCameraY = 0.0f;
    		CGCamera.m_fCameraZ = 0.0f;
    		CGCamera.m_fTargetX = 10.0f;
    		CGCamera.m_fTargetY = 0.0f;
    		CGCamera.m_fTargetZ = 10.0f;
    		CGCamera.SetFOV(30.0f);
    		CGCamera.SetNearPlane(1.0f);    		
    		CGCamera.SetFarPlane(2500.0f);
    		CGCamera.SetAspect((float)(ApplicationData.screenWidth)/(float)(ApplicationData.screenHeight));
    		CGCamera.SetupCamera(gl);
    	}
	}

	@Override
    protected void onDraw(Canvas c)
	{
		super.onDraw(c);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		return super.onKeyUp(keyCode, event);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	return super.onKeyDown(keyCode, event);
    }

	public boolean onTouch(View view, MotionEvent event)
	{    	    	
		// Down sends code 1 and stores the point; up sends code 0 and sets the point to -1.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			nLastTouchX = (int)event.getX();
			nLastTouchY = (int)event.getY();
			MsgManager.onTouch((int)event.getX(), (int)event.getY(), 1);
		}
    	else if (event.getAction() == MotionEvent.ACTION_UP)
    	{
    		nLastTouchX = -1;
    		nLastTouchY = -1;
			MsgManager.onTouch((int)event.getX(), (int)event.getY(), 0);
    	}
    	else if (event.getAction() == MotionEvent.ACTION_MOVE)
    	{
    		// A move is sent with code 2 only while the stored point is non-negative, so moves
    		// after an up are dropped until the next down. Other actions are not forwarded, and
    		// every event is consumed.
    		if ((nLastTouchX >= 0)&&(nLastTouchY >= 0))
    			MsgManager.onTouch((int)event.getX(), (int)event.getY(), 2);
    		nLastTouchX = (int)event.getX();
    		nLastTouchY = (int)event.getY();
    	}		
    	return true;
	}
}
