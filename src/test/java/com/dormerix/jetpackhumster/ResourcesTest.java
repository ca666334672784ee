package com.dormerix.jetpackhumster;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** aapt's R keeps the numbers that the code's resource ids were written with, and the fixed panel ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest
{
	@Test
	public void numbersPinned() throws Exception
	{
		assertEquals(0x7f020000, R.drawable.ic_launcher);
		assertEquals(0x7f030000, R.layout.main);
		assertEquals(0x7f040000, R.raw.achieve);
		assertEquals(0x7f04000e, R.raw.warning);
		assertEquals(0x7f050000, R.string.hello);
		assertEquals(0x7f050001, R.string.app_name);
		assertEquals(2131296351, R.id.orient_sensor_landscape);
		assertEquals(0x7f090060, R.id.orient_locked);
		assertEquals(0x7f090065, R.id.orient_full_sensor);
		// A sound R names is packaged: a WAV file.
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.coin);
		byte[] head = new byte[4];
		assertEquals(4, in.read(head));
		assertEquals("RIFF", new String(head, "US-ASCII"));
		in.close();
	}
}
