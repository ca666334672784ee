/*
 * Tests the 2D layer against a GL11 proxy that hands out texture names and records binds and
 * uploads, with no real GL behind it. Textures are cached by path in TextureManager: repeated
 * requests share one object, activation uploads once, and clearing or re-initialising the manager
 * makes the next activation upload again. Other tests read the opaque bounding box of an image,
 * check that the English language pack has text for every id the sources and layouts name, and
 * measure how CGFont wraps and breaks lines.
 */
package dormerix.graphic2d;

import static org.junit.Assert.*;

import dormerix.core.VectorF2;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphic2DTest {
	/**
	 * Written by the GL proxy: uploads counts glTexImage2D calls, nextName is the next texture
	 * name handed out from 1, bound is the last name bound (-1 before any bind), lastW the width
	 * of the last upload.
	 */
	int uploads, nextName = 1, bound = -1, lastW;

	@Before
	public void setUp() {
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		// GL that hands out names and counts uploads
		OpenGLRenderer.GL = (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, (p, m, a) -> {
			switch (m.getName()) {
				case "glGenTextures": ((int[])a[1])[(Integer)a[2]] = nextName++; break;
				case "glBindTexture": bound = (Integer)a[1]; break;
				case "glTexImage2D": uploads++; lastW = (Integer)a[3]; break;
			}
			// Every other call returns 0, false or null by return type, so methods returning int
			// or boolean do not fail unboxing a null.
			return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? (Object)false : null;
		});
		// Clearing and then initialising gives each test an empty cache and a fresh GL.
		TextureManager.ClearTextures();
		TextureManager.Init();
	}

	@After
	public void tearDown() {
		// Puts back full scale, since one test switches to 50 percent.
		Platform.Set100Percent();
	}

	@Test
	public void textureHeldAfterClearUploadsAgain() {
		CGTexture t = TextureManager.CreateFilteredTexture("/menu/star.png");
		assertSame(t, TextureManager.CreateFilteredTexture("/menu/star.png"));
		t.Activate();
		t.Activate();
		// Two activations, one upload: a texture already on the GL is not sent again.
		assertEquals(1, uploads);
		assertEquals(48, t.m_nWidth);

		// After clearing, the object is gone from the cache but still usable; activating it
		// uploads again, binds a non-zero name and puts it back in the cache.
		TextureManager.ClearTextures();
		assertNull(TextureManager.FindTexture("/menu/star.png"));
		t.Activate();
		assertEquals(2, uploads);
		assertEquals(bound, t.m_nTexID);
		assertNotEquals(0, bound);
		// in use again, it is the cached one once more
		assertSame(t, TextureManager.FindTexture("/menu/star.png"));

		// a surface change uploads again; at 50 percent the image is half size
		Platform.Set50Percent();
		// Init at 50 percent forces another upload, and the 48 px image goes up 24 px wide.
		TextureManager.Init();
		t.Activate();
		assertEquals(3, uploads);
		assertEquals(24, lastW);
		assertEquals(24, t.m_nWidth);
	}

	@Test
	public void missingTextureBindsNothing() {
		// A missing image uploads nothing and binds name 0, as does a bare CGTexture; drawing with
		// it must not throw.
		CGTexture t = TextureManager.CreateFilteredTexture("/menu/no_such_image.png");
		t.Activate();
		t.Activate();
		new CGTexture().Activate();
		assertEquals(0, uploads);
		assertEquals(0, bound);
		Graphic2D.DrawRegion(t, 0, 0, 0, 0, 10, 10, 1, 1);
	}

	@Test
	public void boxFromTextureIsTheOpaquePart() {
		VectorF2 min = new VectorF2(), max = new VectorF2();
		// coin frame 2: 48x48, opaque in columns 8..39 and rows 4..43
		CGTexture.GetBoxFromTexture("/gameplay/coin/2.png", min, max);
		// Coordinates are fractions of 48: opaque columns 8..39 give min 8/48 and max (39 + 1)/48,
		// and rows 4..43 give 4/48 and 44/48.
		assertEquals(8 / 48f, min.x, 1e-4);
		assertEquals(4 / 48f, min.y, 1e-4);
		assertEquals(40 / 48f, max.x, 1e-4);
		assertEquals(44 / 48f, max.y, 1e-4);

		// A missing image yields the whole texture, 0..1 on both axes.
		CGTexture.GetBoxFromTexture("/menu/no_such_image.png", min, max);
		assertEquals(0f, min.x, 0);
		assertEquals(0f, min.y, 0);
		assertEquals(1f, max.x, 0);
		assertEquals(1f, max.y, 0);
	}

	@Test
	public void languagePackHasEveryIdTheGameAsksFor() throws Exception {
		LanguagePack lp = new LanguagePack("/lang_en.txt");
		assertEquals("Version", lp.getTranslatedString(0, "GAME_VERSION"));
		assertTrue(lp.getTranslatedString(0, "TID_ENDGAME").indexOf((char)255) > 0);
		// An unknown id comes back unchanged; the removeIf below relies on this to find ids
		// without text.
		assertEquals("TID_NOT_THERE", lp.getTranslatedString(0, "TID_NOT_THERE"));

		// ids named in code and layouts, plus the numbered families the code builds
		TreeSet<String> ids = new TreeSet<String>();
		// Matches TID_ ids that end in a letter or digit, plus GAME_TITLE and GAME_VERSION.
		Pattern p = Pattern.compile("\\b(TID_[A-Z0-9_]*[A-Z0-9]|GAME_TITLE|GAME_VERSION)\\b");
		// Paths are relative to the working directory; only .java and .lrs files are searched.
		for (File dir : new File[] {new File("src/main/java"), new File("src/main/assets")})
			for (File f : Files.walk(dir.toPath()).map(x -> x.toFile()).toArray(File[]::new))
				if (f.getName().endsWith(".java") || f.getName().endsWith(".lrs")) {
					Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
					while (m.find())
						ids.add(m.group(1));
				}
		// Ids the code builds at run time: achievement names and texts 0..9, mission texts 1..11.
		for (int i = 0; i < 10; i++) {
			ids.add("TID_ACHI_NAME_" + i);
			ids.add("TID_ACHI_TEXT_" + i);
		}
		for (int i = 1; i <= 11; i++)
			ids.add("TID_MISSION_TEXT_" + i);
		// Keeps only ids the pack returns unchanged, so the set must end empty.
		ids.removeIf(id -> !id.equals(lp.getTranslatedString(0, id)));
		assertEquals("ids without text", "[]", ids.toString());
	}

	@Test
	public void fontWrapsAndBreaksLines() {
		CGFont f = new CGFont(false);
		f.SetSize(20);
		float line = f.GetTextBoxHeight("A", 1000);
		assertTrue(line > 15 && line < 40);
		// Character 255 breaks the line, so "A", break, "B" is exactly two lines high.
		assertEquals(2 * line, f.GetTextBoxHeight("A" + (char)255 + "B", 1000), 1e-3);
		// ten words that do not fit in 100 px on one line; no line is left empty
		String s = "word word word word word word word word word word";
		float h = f.GetTextBoxHeight(s, 100);
		// Ten words in 100 px must wrap onto at least 3 lines, with no empty line pushing it past
		// 10.
		assertTrue(h >= 3 * line && h <= 10 * line);
		assertEquals(0f, f.GetTextBoxHeight(null, 100), 0);
		assertEquals(0f, f.DrawTextBox(null, 0, 0, 100, 100, 3, 0), 0);
		// DrawTextBox returns the same height that GetTextBoxHeight measures, and 0 for null text.
		assertEquals(h, f.DrawTextBox(s, 0, 0, 100, 100, 3, 0), 1e-3);
		// é and the newline become '?', while the digit and character 255 pass through.
		assertEquals("?1" + (char)255 + "?", f.encodeDynamicString("\u00e91" + (char)255 + "\n"));
	}
}
