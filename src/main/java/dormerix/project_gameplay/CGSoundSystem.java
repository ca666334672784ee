/*
 * Wraps Android's SoundPool for short effects, a single MediaPlayer for looping music, and the
 * Vibrator service, all held in static state. Init must run and m_AppActivity must be set before
 * initSound loads clips into the pool under caller-chosen enum keys. The Play methods then look
 * those keys up in soundsCache and skip unknown ones. Options flags gate effects, music and
 * Vibrate, and nLoaded counts load callbacks so loading progress can be compared with GetSize.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.FileManager;
import dormerix.system.Options;

import java.util.Hashtable;

public class CGSoundSystem {

    private static final int MAX_NUM_CONCURENT_STREAMS = 30;
    
    public static Activity m_AppActivity = null;
    public static boolean m_bInitialized = false;
    
    /**
     * Created with room for 10 simultaneous streams on the music audio stream; it is null after
     * Destroy, so Init must run again before any load or play.
     */
    private static SoundPool sp = null;
    /**
     * Maps an enum key to the sound ID that SoundPool.load returned; a later put under the same
     * key replaces the mapping.
     */
    private static Hashtable<Integer, Integer> soundsCache = null;
    private static int nLoaded = 0;
    
    private static MediaPlayer musicPlayer = null;

    public static boolean m_bReadFromNetwork = true;
    
    public static void Init ()
    {
    	System.out.println("Sound system initialization");
    	
    	nLoaded = 0;
    	soundsCache = new Hashtable<Integer, Integer> ();
    	sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    	sp.setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener() { 
			@Override
			public void onLoadComplete(SoundPool pool, int id, int status) {
				// Counts every completion callback whatever its status, so a failed load still
				// advances the count.
				nLoaded++;		
			}});
        
    	m_bInitialized = true;
        
    }
    
    public static int GetSize ()
    {
    	return soundsCache.size();
    }

    public static int GetLoadedSize ()
    {
    	return nLoaded;
    }

    public static void initSound (int nEnum, int nRes)
    {
    	// Priority 1 is passed to load; the returned ID is what play needs later.
    	soundsCache.put( new Integer(nEnum), new Integer(sp.load(m_AppActivity, nRes, 1)) );
    }

    public static void initSound (int nEnum, String szFileName)
    {
    	try{
    		int id = 0;
    		// The network path joins FileManager.m_szURL and the file name with a slash; otherwise
    		// the name is opened from the app's assets.
    		if( m_bReadFromNetwork )
    			id = sp.load(FileManager.m_szURL+"/"+szFileName, 1);
    		else
    		{
	   			AssetFileDescriptor afd =  m_AppActivity.getAssets().openFd(szFileName);
	   			id = sp.load(afd, 1);
    		}
    		soundsCache.put( new Integer( nEnum ), new Integer( id ) );
    		
    	}catch(Exception e){
    		// On failure no cache entry is added, so later Play calls for this key do nothing.
    		e.printStackTrace();
    		System.out.println("initSound  " + szFileName + "  - FAILED");
    	}
    }

    public static void Destroy ()
    {
    	System.out.println("Sound system deinitialization");
    	if (sp != null)
    		sp.release();
    	sp = null;
    	m_bInitialized = false;
    }
    
    public static void Play (int nEnum, boolean loop) //loop = true: infinite
    {
    	if(!Options.SoundOnOff) return;
    	
    	Integer soundID =  soundsCache.get(nEnum);
    	if(soundID != null)
    	{
    		 // Loop -1 repeats until stopped and 0 plays once; both channels use the option volume
    		 // at normal rate.
    		 sp.play( soundID.intValue(), Options.SoundVolume, Options.SoundVolume, 1, ((loop == true) ? -1 : 0), 1.0f);
    	}
    }

    public static int PlayLoop (int nEnum) // infinite loop
    {
    	if(!Options.SoundOnOff) return 0;
    	
    	// Stays 0 when sound is off or the key is not cached, the same value SoundPool.play
    	// returns on failure.
    	int streamID= 0;
    	Integer soundID =  soundsCache.get(nEnum); 
    	if(soundID != null)
    	{
    		streamID= sp.play( soundID.intValue(), Options.SoundVolume, Options.SoundVolume, 1, -1, 1.0f);
    	}
    	return streamID;
    }

    public static int Stop (int streamID)
    {
    	sp.stop(streamID);
    	// Returns -1 so a caller can clear its stored stream ID in one assignment.
    	return -1;
    }

    public static void Play (int nEnum, int vol, boolean loop) //loop = true: infinite
    {
    	if(!Options.SoundOnOff) return;
    	
    	Integer soundID =  soundsCache.get(nEnum);
    	if(soundID != null)
    	{
    		 // vol is a percentage, so 75 becomes 0.75 on both channels.
    		 sp.play( soundID.intValue(), (float)vol/100.0f, (float)vol/100.0f, 1, ((loop == true) ? -1 : 0), 1.0f);
    	}
    }

    public static void StopAll ()
    {
    	System.out.println("CGSound:StopAll() - All sounds will be stoped.");
    	try
    	{
    		// The cache holds loaded sound IDs, which stop() does not take: pausing every playing
    		// stream silences them all.
    		sp.autoPause();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
			System.out.println("CGSound:StopAll() - FAILED");
    	}
    }
    
    public static void PlayMusic( int ID )
    {
    	try{
    		// The old player is stopped and released even when music is off, so switching music
    		// off and calling this silences the current track.
    		if( musicPlayer != null )
    		{
    			if( musicPlayer.isPlaying()  )
    				musicPlayer.stop();
    			
    			musicPlayer.reset();
    			musicPlayer.release();
    		}
    	}catch( Exception e){}
    	
    	if( !Options.MusicOnOff )
    		return;
		// Each call builds a fresh looping player from the raw resource ID.
		musicPlayer = MediaPlayer.create(m_AppActivity, ID);
		try {
			musicPlayer.setLooping(true);
			musicPlayer.setVolume(Options.MusicVolume,Options.MusicVolume);
			musicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
    public static void SetMusicVolume( float v )
    {
    	try{
    		// Only a track that is playing gets the new volume.
    		if( musicPlayer != null && musicPlayer.isPlaying() )
        		musicPlayer.setVolume(v,v);
    	}catch(Exception e)  {}
	}   
    public static boolean IsMusicPlayed(  )
    {
    	try{
    		// A released player throws from isPlaying; the catch makes it report as not playing.
    		if(musicPlayer != null && musicPlayer.isPlaying() )
        		return true;
    	}catch( Exception e){}
    	
    	return false;
	}    
	public static void StopMusic()
	{
		if( IsMusicPlayed() )
		{
			// Stops without releasing; the next PlayMusic releases this player.
			musicPlayer.stop();
		}	
	}

	public static void Vibrate( int nMiliseconds )
	{
		// Gated by the vibration option, unlike ForceVibrate.
		if(Options.Vibration)
		{
			Vibrator vibrator = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for nMiliseconds
			vibrator.vibrate(nMiliseconds);
		}
	}	

	public static void ForceVibrate( int nMiliseconds )
	{
			Vibrator vibrator = (Vibrator) m_AppActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for nMiliseconds
			vibrator.vibrate(nMiliseconds);
	}	
}
