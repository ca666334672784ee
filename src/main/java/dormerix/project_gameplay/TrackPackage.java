/*
 * Turns numbered track files into lists of global room indices. Set packet to the number of files
 * before calling Init; Init then builds one TrackPackage per file, and each instance loads itself
 * through GetDataFromFile. GetDataFromFile reads the whole stream as characters and splits it into
 * lines. The first line gives the stage, and every later line is a room number within that stage,
 * shifted by the stage's first index in TrackPieceData.
 */
package dormerix.project_gameplay;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TrackPackage 
{
	
	/**
	 * Number of files Init loads; at 0, Init makes an empty array.
	 */
	public static int packet = 0;
	public List<Integer> object = new ArrayList<Integer>();
	public int size;
	public int stage;
	public static TrackPackage[] data;

	public static void Init()
	{
		data = new TrackPackage[ packet ];
		
		for ( int d = 0; d < data.length; d++ )
		{
			data[ d ] = new TrackPackage();
			// Files are numbered from 1, so d = 0 reads "/track_1.txt".
			data[ d ].GetDataFromFile( "/track_" + ( d + 1 ) + ".txt" );
		}
	}

	/** Metoda odczytujaca dane o paczce obiektow 
	 * @param filename nazwa pliku*/
	public void GetDataFromFile( String filename ) 
	{
		Vector theInput = new Vector();
		int nLength = 0;

		try 
		{
			InputStream inputStream = FileManager.OpenFile( filename );
			if ( inputStream == null )
			{					
				inputStream = FileManager.OpenURLFile( filename );
			}
			// If neither source opens, the package keeps an empty list and stage stays 0.
			if ( inputStream == null ) return;
			StringBuffer line = new StringBuffer();
			int nRead;
			while ((nRead = inputStream.read()) != -1) 
			{
				line.append((char) nRead);
			}
			inputStream.close();
			StringBuffer word = new StringBuffer();
			nLength = line.length();
			for (int pos = 0; pos < nLength; pos++) 
			{
				char ch = line.charAt(pos);
				// Each line break ends a line, so a blank line adds an empty string, which
				// parseInt would reject.
				if ( (ch == '\r' || ch == '\n' ) ) 
				{
					theInput.addElement(word.toString());
					word.delete(0, line.length() );
                    // the '\n' of a "\r\n" pair is skipped
                    if ( ch == '\r' && pos + 1 < nLength && line.charAt(pos + 1) == '\n' )
                    	pos++;

				} 
				else
				{
					word.append(ch);
				}
			}
			if (word.length() > 0) 
			{
				theInput.addElement(word.toString());
				word.delete(0, line.length() );
			}

		} 
		catch (IOException e) 
		{
			System.out.println(  "Error1 obstacle package reading" );
			e.printStackTrace();
			return;
		}
		
        // The file must have at least one line, holding the stage as a whole number.
        String w = (String) theInput.elementAt( 0 );
        stage = Integer.parseInt( w );
        theInput.removeElementAt( 0 );
        
        int number = theInput.size();        
        int level_base_object = 0;
        
        // For example, stage 1 with the line "3" stores 8 + 3 = 11; a stage value outside 0 to 2
        // leaves the base at 0.
        if ( stage == 0 )
        	level_base_object = TrackPieceData.stage1RoomID;
        else if ( stage == 1 )
        	level_base_object = TrackPieceData.stage2RoomID;
        else if ( stage == 2 )
        	level_base_object = TrackPieceData.stage3RoomID;
        
        for ( int a = 0; a < number; a++ )
        {
            // Index 0 is always read, because each pass removes the line it just used.
            w = (String)theInput.elementAt( 0 );                
            object.add( level_base_object + Integer.parseInt( w ) );
            theInput.removeElementAt( 0 );
        }               
        
        size = object.size();
        
        theInput.clear();
	}
}
