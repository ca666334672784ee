/*
 * A drawable track element with a size, a type tag and a list of texture frames. Init sets the
 * fields and adds the first frame, and AddTexture appends more frames. When there is more than one
 * frame, Update advances the current frame from elapsed time. Render draws the current frame
 * through Plane2D.Render2.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.ArrayList;
import java.util.List;

public class TrackPiece 
{
	public float width;
	public float height;
	public int type;
	
	public List<CGTexture> texture = new ArrayList<CGTexture>();
	
	private int textureUse = 0;
	/**
	 * Kept equal to the list size, because both AddTexture overloads add one texture and increment
	 * this count.
	 */
	private int textureCount = 0;
	private float textureAnimCount = 0;
	private float animationSpeed	= 1;

	public void Init( String filename, int type, float width, float height )
	{
		this.type	= type;
		this.width	= width;
		this.height	= height;

		AddTexture( filename );
	}
	
	public void Init( CGTexture texture, int type, float width, float height )
	{
		this.type	= type;
		this.width	= width;
		this.height	= height;
		
		AddTexture( texture );
	}

	public void AddTexture( String filename )
	{
		this.texture.add( TextureManager.CreateFilteredTexture( filename ) );
		textureCount++;
	}
	
	public void AddTexture( CGTexture texture )
	{
		this.texture.add( texture );		
		textureCount++;
	}
	
	public void SetAnimationSpeed( float speed )
	{
		this.animationSpeed = speed;
	}

	/**
	 * Wraps the index into range: with 3 frames, 4 becomes 1 and -1 becomes 2.
	 */
	public CGTexture GetTexture( int nImageNumber )
	{
		while ( nImageNumber >= textureCount ) nImageNumber -= textureCount;
		while ( nImageNumber  < 0			 ) nImageNumber += textureCount;
		return texture.get ( nImageNumber );
	}
	
	public void Update( int nDeltaTimeInMs ) 
	{
		if ( textureCount > 1 )
		{
			// animationSpeed is in frames per second: a speed of 16 over 50 ms adds 0.8.
			textureAnimCount	+= animationSpeed * nDeltaTimeInMs / 1000.0f;
			textureUse			= (int)Math.floor( textureAnimCount );
			// Both values are reduced together so the fractional progress carries over: 3.4 with 3
			// frames becomes 0.4, which shows frame 0.
			while ( textureUse >= textureCount ) 
			{
				textureUse		-= textureCount;
				textureAnimCount-= textureCount;
			}		
		}
	}
	
	public void Render( float x, float y, float z )
	{
		Plane2D.Render2( texture.get( textureUse ), x, y, z, width, height, 1 );
	}
	
	/**
	 * The three scale arguments are passed as the drawn size in place of width and height.
	 */
	public void Render( float x, float y, float z, float scaleX, float scaleY, float scaleZ )
	{
		Plane2D.Render2( texture.get( textureUse ), x, y, z, scaleX, scaleY, scaleZ );
	}	
}
