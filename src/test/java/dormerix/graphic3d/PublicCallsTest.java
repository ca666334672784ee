/*
 * Calls public methods of the 3D, sound, mission and career code directly and checks their
 * results. matrixGL wraps StubGL so that matrix calls are replayed with android.opengl.Matrix into
 * a shared static matrix, the projection matrix can be read back through glGetIntegerv, and the
 * last glLoadMatrixf argument is kept for later checks. The matrix test checks inversion against
 * the identity, leaves a singular matrix unchanged, and traces a point and a direction through a
 * rotation. The camera test maps world points to screen pixels, and the others check stone motion,
 * mission pay, career unlocks and stock, vibration and sound volume.
 */
package dormerix.graphic3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.opengl.Matrix;
import android.os.Vibrator;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import com.dormerix.jetpackhumster.GameHarness;
import com.dormerix.jetpackhumster.R;

import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MissionPopup;
import dormerix.project_gameplay.Stone;
import dormerix.project_gameplay.Track;
import dormerix.stub.StubGL;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;

/** Public calls that nothing in the game calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicCallsTest
{
	/**
	 * Shared by every call of the proxy: s_Matrix is the matrix the replayed calls build, s_Loaded
	 * a copy of the last matrix given to glLoadMatrixf.
	 */
	private static float[] s_Matrix = new float[16], s_Loaded;

	/** StubGL that builds the matrix as GL does, answers GL_PROJECTION_MATRIX_FLOAT_AS_INT_BITS_OES with it and keeps the last glLoadMatrixf. */
	private static GL11 matrixGL()
	{
		// Every call still goes on to StubGL's handler for its return value; this proxy only
		// watches and records.
		InvocationHandler stub = Proxy.getInvocationHandler(StubGL.create());
		return (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, a) -> {
			// m is a snapshot taken before the call, so multiplyMM never reads and writes the same
			// array; f holds the frustum.
			float[] m = s_Matrix.clone(), f = new float[16];
			switch (method.getName())
			{
				case "glLoadIdentity": Matrix.setIdentityM(s_Matrix, 0); break;
				case "glFrustumf": Matrix.frustumM(f, 0, (Float)a[0], (Float)a[1], (Float)a[2], (Float)a[3], (Float)a[4], (Float)a[5]);
					// The new matrix multiplies on the right, current times new, as GL composes
					// them.
					Matrix.multiplyMM(s_Matrix, 0, m, 0, f, 0); break;
				case "glMultMatrixf": Matrix.multiplyMM(s_Matrix, 0, m, 0, (float[])a[0], (Integer)a[1]); break;
				case "glLoadMatrixf": s_Loaded = ((float[])a[0]).clone(); break;
				case "glGetIntegerv":
					// The loop condition also tests the parameter name, so any other query writes
					// nothing; each float goes out as its raw int bits.
					for (int i = 0; (Integer)a[0] == GL11.GL_PROJECTION_MATRIX_FLOAT_AS_INT_BITS_OES && i < 16; i++)
						((IntBuffer)a[1]).put(i, Float.floatToRawIntBits(m[i]));
			}
			return stub.invoke(proxy, method, a);
		});
	}

	@Test
	public void matrixInvertsRotatesAndTransforms()
	{
		MatrixF44 m = new MatrixF44(), inv = new MatrixF44(), p = new MatrixF44();
		MatrixF44.MatrixF44_RotZ(m, 0.7f);
		m.postScale(2, 3, 0.5f);
		m.postTranslate(40, -7, 3);
		m.a[3] = 0.01f;	// not affine: every cofactor counts
		m.a[11] = -0.02f;
		// The inverted copy times the original must give the identity within 1e-5.
		inv.set(m);
		inv.invert();
		MatrixF44.MatrixF44_Multiply(m, inv, p);
		assertArrayEquals(new MatrixF44().a, p.a, 1e-5f);
		// Scaling y by 0 makes the matrix singular; invert must then leave every entry as it was.
		MatrixF44.MatrixF44_Scale(m, 2, 0, 1);
		m.postTranslate(1, 2, 3);
		float[] singular = m.get();
		m.invert();
		assertArrayEquals(singular, m.a, 0);

		// a right-handed third of a turn about (1, 1, 1) sends x to y, z to x
		float k = (float)Math.sqrt(1 / 3.0);
		m.setIdentity();
		m.postRotate((float)(2 * Math.PI / 3), k, k, k);
		m.postTranslate(5, 6, 7);
		float[] point = {1, 0, 0, 1}, dir = {1, 0, 0, 0};
		// The point has w = 1 and takes the translation, (0, 1, 0) + (5, 6, 7) = (5, 7, 7); the
		// direction has w = 0 and takes only the rotation.
		m.transform(point);
		m.transform(dir);
		assertArrayEquals(new float[] {5, 7, 7, 1}, point, 1e-5f);
		assertArrayEquals(new float[] {0, 1, 0, 0}, dir, 1e-5f);
		VectorF3 v = new VectorF3(), out = new VectorF3();
		v.z = 1;
		// The unit z vector comes out as unit x, with no translation added by this call.
		MatrixF44.MatrixF44_Mul_VectorF3(v, m, out);
		assertArrayEquals(new float[] {1, 0, 0}, new float[] {out.x, out.y, out.z}, 1e-5f);
	}

	@Test
	public void menuCameraMapsTheTargetToTheViewCentreAndItsEdges()
	{
		// GL is replaced so the matrices SetupMenuCamera sets up are recorded.
		OpenGLRenderer.GL = matrixGL();
		CGCamera.SetCameraPos(200, 300, 650);
		CGCamera.SetCameraTarget(1000, 0, 0);
		CGCamera.SetFOV(30);
		CGCamera.SetNearPlane(1);
		CGCamera.SetFarPlane(2500);
		CGCamera.m_nViewDX = CGCamera.m_nViewRectMaxX = 800;
		CGCamera.m_nViewDY = CGCamera.m_nViewRectMaxY = 480;
		CGCamera.m_nViewRectMinY = 80;	// World2Screen's rect: the viewport, 80 up from the bottom
		CGCamera.SetupMenuCamera(OpenGLRenderer.GL, 80);

		float[] b = CGCamera.m_BillboardMatrix, s = new float[3];
		// The target lands at the viewport centre: x 800/2 = 400, y 80 + (480 - 80)/2 = 280.
		CGCamera.World2Screen(1000, 0, 0, s);
		assertArrayEquals(new float[] {400, 280}, new float[] {s[0], s[1]}, 0.1f);
		// d tan 30 up (billboard row 1) is the top edge, and the view is twice as wide (800 by 480 - 80)
		float h = (float)(Math.sqrt(800 * 800 + 300 * 300 + 650 * 650) * Math.tan(Math.PI / 6));
		// h along billboard row 1 reaches the top edge, y 480.
		CGCamera.World2Screen(1000 + h * b[4], h * b[5], h * b[6], s);
		assertArrayEquals(new float[] {400, 480}, new float[] {s[0], s[1]}, 0.1f);
		// Twice h along billboard row 0 reaches the right edge, x 800, since the viewport is 800
		// by 400.
		CGCamera.World2Screen(1000 + 2 * h * b[0], 2 * h * b[1], 2 * h * b[2], s);
		assertArrayEquals(new float[] {800, 280}, new float[] {s[0], s[1]}, 0.1f);
		// Put back, as the camera fields are static and later tests would inherit 80.
		CGCamera.m_nViewRectMinY = 0;
	}

	@Test
	public void stoneFallsBouncesStopsAdvancingAndRenders()
	{
		// The harness is started first, then GL is replaced so Render's glLoadMatrixf can be read.
		GameHarness.start();
		OpenGLRenderer.GL = matrixGL();
		Stone.Init();
		Stone stone = new Stone();
		stone.Start(1000, 1);
		float fY = stone.m_fPositionY, fX = stone.m_fPositionX, fDrop = 0;
		boolean bBounced = false;
		// 4000 ms in 33 ms steps: x never goes back and y stays above the ground; for about the
		// first 300 ms each step drops further than the one before, and a step that rises marks a
		// bounce.
		for (int t = 0; t < 4000; t += 33)
		{
			stone.Update(33);
			assertTrue(stone.m_fPositionX >= fX && stone.m_fPositionY > Track.m_CollisionGround);
			assertTrue("falls faster", t > 300 || fY - stone.m_fPositionY > fDrop);
			fDrop = fY - stone.m_fPositionY;
			bBounced |= fDrop < 0;
			fY = stone.m_fPositionY;
			fX = stone.m_fPositionX;
		}
		assertTrue(bBounced && fX > 1000);
		int nTime = stone.m_nTime;
		// Afterwards one more update leaves x where it was, while m_nTime grows by 20033, that is
		// 33 plus 20000.
		stone.Update(33);
		assertEquals(fX, stone.m_fPositionX, 0);
		assertEquals(nTime + 20033, stone.m_nTime);

		// For each of the four types the loaded matrix carries the translation x - 12, y + 24 in
		// elements 12 and 13.
		for (stone.m_nType = 0; stone.m_nType < 4; stone.m_nType++)
		{
			stone.Render();
			assertEquals(stone.m_fPositionX - 12, s_Loaded[12], 1e-3f);
			assertEquals(stone.m_fPositionY + 24, s_Loaded[13], 1e-3f);
		}
	}

	@Test
	public void missionCompletedBySlotPaysOnceAndCounts()
	{
		GameHarness.start();
		// Slot 1 holds an uncompleted eCollectShield; completing it twice pays 300 once and counts
		// once, and the slot 3 call adds nothing to either.
		CGMissions.m_arrMission[1] = CGMissions.eCollectShield;
		CGMissions.m_arrCompleted[1] = false;
		int nMoney = CGUserCareer.m_nMoney, nCount = CGMissions.m_nMissionCount;
		CGMissions.CompleteMission(1);
		CGMissions.CompleteMission(1);
		CGMissions.CompleteMission(3);
		assertTrue(CGMissions.IsCompleted(1));
		assertEquals(nMoney + 300, CGUserCareer.m_nMoney);
		assertEquals(nCount + 1, CGMissions.m_nMissionCount);
		assertTrue(MissionPopup.IsEnabled());
	}

	@Test
	public void careerUnlocksAllLevelsJudgesScoresAndSpendsItsStock()
	{
		// From a reset career, unlocking sets the adventure level to 17, with score 3 for entries
		// 0..16 and 0 for entry 17.
		CGUserCareer.Reset();
		CGUserCareer.UnlockAllLevels();
		assertEquals(17, CGUserCareer.GetAdventureLevel());
		for (int i = 0; i < 18; i++)
			assertEquals(i < 17 ? 3 : 0, CGUserCareer.m_arrLevelScore[i]);
		// the tenth entry is the bar
		assertTrue(CGUserCareer.IsGoodScore(4));
		// Score 4 passes the bar and 3 does not.
		assertFalse(CGUserCareer.IsGoodScore(3));

		// One of each item: every Use call succeeds once and takes its stock to 0, and the next
		// call returns false.
		CGUserCareer.shopHeadStart = CGUserCareer.shopSuperHeadStart = CGUserCareer.shopInstantRevive = 1;
		assertTrue(CGUserCareer.UseHeadStart() && CGUserCareer.UseSuperHeadStart() && CGUserCareer.UseInstantRevive());
		assertFalse(CGUserCareer.UseHeadStart() || CGUserCareer.UseSuperHeadStart() || CGUserCareer.UseInstantRevive());
		assertEquals(0, CGUserCareer.shopHeadStart + CGUserCareer.shopSuperHeadStart + CGUserCareer.shopInstantRevive);
	}

	@Test
	public void soundVibratesThroughTheVibratorAndPlaysAtTheGivenVolume() throws Exception
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();	// the sound question loads the sounds
		ShadowVibrator vibrator = shadowOf(h.activity.getSystemService(Vibrator.class));
		// Vibrate obeys Options.Vibration, ForceVibrate ignores it, and the activity's vibrate
		// goes to the same system vibrator.
		Options.Vibration = false;
		CGSoundSystem.Vibrate(100);
		assertFalse(vibrator.isVibrating());
		CGSoundSystem.ForceVibrate(200);
		assertEquals(200, vibrator.getMilliseconds());
		Options.Vibration = true;
		CGSoundSystem.Vibrate(300);
		assertEquals(300, vibrator.getMilliseconds());
		h.activity.vibrate(400);
		assertEquals(400, vibrator.getMilliseconds());

		// sp is a private static SoundPool, read by reflection so its shadow can be inspected.
		Field f = CGSoundSystem.class.getDeclaredField("sp");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool)f.get(null));
		Options.SoundOnOff = true;
		// Volume 50 comes out as 0.5 on both channels with loop 0; StopAll leaves the recorded
		// playback in place.
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, 50, false);
		CGSoundSystem.StopAll();
		assertEquals(1, pool.getResourcePlaybacks(R.raw.menu_01).size());
		ShadowSoundPool.Playback p = pool.getResourcePlaybacks(R.raw.menu_01).get(0);
		assertArrayEquals(new float[] {0.5f, 0.5f, 0}, new float[] {p.leftVolume, p.rightVolume, p.loop}, 0);

		// after Destroy the sounds load into a new pool
		CGSoundSystem.Destroy();
		// After Destroy and initialize, sp holds a new pool, whose shadow counts its first
		// playback as 1.
		CGSoundSystemEnums.initialize();
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		assertEquals(1, shadowOf((SoundPool)f.get(null)).getResourcePlaybacks(R.raw.menu_01).size());
	}
}
