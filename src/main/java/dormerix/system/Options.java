/*
 * The game reads these settings directly as static fields. They are serialized to the store in a
 * fixed order: int, boolean, boolean, float, float, boolean. Any field added to the write must go
 * at the same place in the read, or later values shift.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Player options, kept in the "Options" store.
 */
public class Options
{
	/**
	 * 0 is English, the only language.
	 */
	public static int languageID = 0;
	public static boolean SoundOnOff = true;
	public static boolean MusicOnOff = true;
	public static float SoundVolume = 1.0f;
	public static float MusicVolume = 1.0f;
	public static boolean Vibration = true;

	public static void writeConfigurationToStore()
	{
		BGStore store = BGStore.openStoreToWrite("Options");
		try
		{
			DataOutputStream os = store.getOutStream();
			os.writeInt(languageID);
			os.writeBoolean(SoundOnOff);
			os.writeBoolean(MusicOnOff);
			os.writeFloat(SoundVolume);
			os.writeFloat(MusicVolume);
			os.writeBoolean(Vibration);
			// Only close saves the bytes. If a write throws first, close is skipped and the old
			// file stays as it was.
			store.close();
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Serialization of Options failed!");
		}
	}

	/**
	 * Without a store the current values stay. The order is the one writeConfigurationToStore uses.
	 */
	public static void readConfigurationFromStore()
	{
		BGStore store = BGStore.openStoreToRead("Options");
		if (store == null)
			return;
		try
		{
			DataInputStream is = store.getInStream();
			// A read that fails midway leaves the earlier fields updated and the later ones
			// unchanged.
			languageID = is.readInt();
			SoundOnOff = is.readBoolean();
			MusicOnOff = is.readBoolean();
			SoundVolume = is.readFloat();
			MusicVolume = is.readFloat();
			Vibration = is.readBoolean();
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Reading Options from RS failed!");
		}
		// The store is closed even after a failure, since the catch only logs.
		store.close();
	}
}
