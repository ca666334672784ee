/*
 * Tests the particle effect system under Robolectric, with a recorder in place of real drawing
 * that keeps each drawn quad's edges, centre x and alpha. Each test starts from setUp, which gives
 * the file manager the test application, initializes the effect system, installs the recorder,
 * sets global scale 20 and loads two effect templates. Tests add effects to the current dynamics
 * list, advance it with step and read back what was drawn. Timings and sizes are read from the
 * effect files through key, so the tests follow the art's tuning.
 */
package dormerix.particles;

import static org.junit.Assert.*;

import dormerix.graphic2d.CGTexture;
import dormerix.system.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CGDynamicObjTest {
	// records the drawn quads (x0, x1, centre x, alpha) instead of drawing them
	static class Recorder extends CGParticlePlanarObject {
		/**
		 * One entry per Display call; step clears it, so it only holds the last step's particles.
		 */
		ArrayList<float[]> quads = new ArrayList<float[]>();
		/**
		 * Every texture path the loader asks for, in order; the last test reads the first entry as
		 * the template's texture.
		 */
		ArrayList<String> textures = new ArrayList<String>();
		/**
		 * The first test expects one of each for a step that drew several particles, so setup and
		 * teardown happen once per batch.
		 */
		int prepares, restores;

		/**
		 * Returns no texture, since the tests only need the requested path.
		 */
		@Override public CGTexture LoadTexture(String s) { textures.add(s); return null; }
		@Override public void PrepareToDisplay(CGTexture t, int nAdditive) { prepares++; }
		@Override public void RestoreAfterDisplay() { restores++; }
		@Override public void Display() {
			// The difference of m_arrX[1] and m_arrX[0] is the width the scale test measures; the
			// mean of m_arrX[0] and m_arrX[3] is kept as the centre x.
			quads.add(new float[] {m_arrX[0], m_arrX[1], 0.5f * (m_arrX[0] + m_arrX[3]), m_RGBAColor[3]});
		}
	}

	Recorder rec;

	@Before
	public void setUp() {
		// The file manager gets its context before anything below opens an effect file.
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		CGDynamicObj.Initialize();
		rec = new Recorder();
		CGDynamicObj.SetParticlePlanarObject(rec);
		// Scale 20 is the baseline that globalScaleReachesDrawnSize multiplies the file's size by.
		CGDynamicObj.SetGlobalScale(20);
		// Path first, then the name that CreateDynamicObject later looks templates up by.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/explosion.do", "explosion.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_fire.do", "jet_fire.do");
	}

	// particles drawn by one step of ms
	int step(int ms) {
		// Cleared first so the returned count is only what this step drew.
		rec.quads.clear();
		CGDynamicObj.StepCurrentDynamics(ms);
		return rec.quads.size();
	}

	// the n-th number of a key in an effect file, so the tests follow the art's tuning
	static float key(String file, String key, int n) throws Exception {
		// Each line is split on whitespace and its first token compared with key; for a line such
		// as "life 800", key(file, "life", 1) returns 800.
		BufferedReader br = new BufferedReader(new InputStreamReader(FileManager.OpenFile(file)));
		for (String s; (s = br.readLine()) != null; ) {
			String[] a = s.trim().split("\\s+");
			if (a[0].equals(key)) return Float.parseFloat(a[n]);
		}
		// A missing key fails the test instead of giving a default.
		throw new AssertionError(key + " missing in " + file);
	}

	@Test
	public void timedEffectEmitsAgesAndStops() throws Exception {
		int nDuration = (int) key("/DO/explosion.do", "duration", 1), nLife = (int) key("/DO/explosion.do", "life", 1);
		// Guards the file values relied on below: the 10 ms step must fall inside emission, and
		// particles must outlive the emitter by more than that step.
		assertTrue(nDuration > 10 && nLife > nDuration + 20);
		CGDynamicObj e = CGDynamicObj.CreateDynamicObject("explosion.do");
		e.SetPosition(100, 50, 0);
		CGDynamicObj.AddToCurrentDynamics(e);

		// The first 10 ms emit particles and draw them with one prepare and one restore.
		int n = step(10);
		assertTrue(n > 0);
		assertEquals(1, rec.prepares);
		assertEquals(1, rec.restores);
		assertFalse(e.IsStoped());
		float fAlpha = rec.quads.get(0)[3];
		// A step of 0 ms draws again without aging, so the count and alpha stay the same.
		assertEquals(n, step(0));    // frozen: the same particles, no older
		assertEquals(fAlpha, rec.quads.get(0)[3], 1e-6f);

		// Now 10 + nDuration ms have passed, beyond the duration: the emitter has stopped, yet its
		// particles still draw and have faded.
		assertTrue(step(nDuration) > 0);
		assertTrue(e.IsStoped());
		assertTrue(rec.quads.get(0)[3] < fAlpha);    // fading with age
		// A stopped effect stays in the list while its particles live.
		assertTrue(CGDynamicObj.FindInCurrentDynamics(e));

		// After nLife more milliseconds every particle has expired and the effect has left the
		// list by itself.
		assertEquals(0, step(nLife));
		assertFalse(CGDynamicObj.FindInCurrentDynamics(e));
	}

	@Test
	public void removeModeOneLetsParticlesFinishModeZeroDropsThem() throws Exception {
		int nLife = (int) key("/DO/jet_fire.do", "life", 1);
		CGDynamicObj e = CGDynamicObj.CreateDynamicObject("jet_fire.do");
		e.SetPosition(0, 0, 0);
		CGDynamicObj.AddToCurrentDynamics(e);
		// Running 5000 ms first shows the jet loops far past any start-up.
		step(5000);
		assertFalse(e.IsStoped());    // loops until removed
		int n = step(100);
		assertTrue(n > 0);

		// the emitter moves; particles already out stay where they flew
		e.SetPosition(5000, 0, 0);
		step(1);
		boolean bOld = false;
		// A centre below 1000 can only come from a particle emitted before the move to x 5000.
		for (float[] q : rec.quads) bOld |= q[2] < 1000;
		assertTrue(bOld);

		// Mode 1 stops emission but leaves the effect listed until its particles expire.
		CGDynamicObj.RemoveFromCurrentDynamics(e, (char) 1);
		assertTrue(e.IsStoped());
		assertTrue(CGDynamicObj.FindInCurrentDynamics(e));
		int nLeft = step(nLife / 2);
		// Half a life later some particles remain and none are added; n + 1 allows one more than
		// the count seen before the move.
		assertTrue(nLeft > 0 && nLeft <= n + 1);
		assertEquals(0, step(nLife));
		assertFalse(CGDynamicObj.FindInCurrentDynamics(e));

		CGDynamicObj f = CGDynamicObj.CreateDynamicObject("jet_fire.do");
		CGDynamicObj.AddToCurrentDynamics(f);
		assertTrue(step(100) > 0);
		// Mode 0 takes the effect out at once, so the next step draws nothing.
		CGDynamicObj.RemoveFromCurrentDynamics(f, (char) 0);
		assertFalse(CGDynamicObj.FindInCurrentDynamics(f));
		assertEquals(0, step(10));
	}

	@Test
	public void unknownNamesAndNullAreIgnored() {
		assertNull(CGDynamicObj.CreateDynamicObject("nope.do"));
		// A template from a file that does not exist leaves the name giving null, as a name never
		// loaded does.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/missing.do", "missing.do");
		assertNull(CGDynamicObj.CreateDynamicObject("missing.do"));
		// The name-based add and both removal modes with null return without throwing, and nothing
		// is drawn.
		CGDynamicObj.AddToCurrentDynamics("nope.do", 0, 0, 0);
		CGDynamicObj.RemoveFromCurrentDynamics(null, (char) 0);
		CGDynamicObj.RemoveFromCurrentDynamics(null, (char) 1);
		assertEquals(0, step(100));
	}

	@Test
	public void globalScaleReachesDrawnSize() throws Exception {
		float fSize = key("/DO/explosion.do", "size", 1);
		CGDynamicObj.AddToCurrentDynamics("explosion.do", 0, 0, 0);
		step(1);
		// Drawn width at scale 20, allowed to differ by 2% of size × 20.
		float w20 = rec.quads.get(0)[1] - rec.quads.get(0)[0];
		assertEquals(fSize * 20, w20, fSize * 20 * 0.02f);

		// Cleared so the next first quad belongs to the new effect.
		CGDynamicObj.ClearCurrentDynamics();
		CGDynamicObj.SetGlobalScale(40);
		CGDynamicObj.AddToCurrentDynamics("explosion.do", 0, 0, 0);
		step(1);
		// Doubling the scale to 40 doubles the drawn width.
		assertEquals(2 * w20, rec.quads.get(0)[1] - rec.quads.get(0)[0], 1e-3f);
	}

	@Test
	public void everyEffectFileLoadsWithAnExistingTexture() throws Exception {
		// Lists every file in the assets' DO folder; at least 26 are expected.
		String[] arr = RuntimeEnvironment.getApplication().getAssets().list("DO");
		assertTrue(arr.length >= 26);
		for (String s : arr) {
			// Cleared per file so get(0) is the texture this template asked for.
			rec.textures.clear();
			CGDynamicObj.CreateDynamicObjectTemplate("/DO/" + s, s);
			assertNotNull(s, CGDynamicObj.CreateDynamicObject(s));
			String t = rec.textures.get(0);
			// Only the file name after the last slash is kept, and it must exist under
			// /Particles/.
			assertTrue(s, FileManager.CheckFile("/Particles/" + t.substring(t.lastIndexOf('/') + 1)));
		}
	}
}
