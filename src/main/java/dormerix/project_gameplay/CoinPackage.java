/*
 * Builds coin layouts from images and tests them for collision. Init creates packet entries and
 * fills each from one PNG, where every opaque pure red pixel becomes a coin TrackObject with id 0
 * at its pixel column and negated row. CheckCollision tests the jetpack's collision box against a
 * package's scaled bounding rectangle. The box is swept horizontally across the distance moved
 * since the previous position.
 */
package dormerix.project_gameplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import dormerix.system.FileManager;
import dormerix.system.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CoinPackage {

	public List<TrackObject> object = new ArrayList<TrackObject>();
	public int size;
	public int width;
	public int height;

	/**
	 * Must be set before Init; at 0, Init builds an empty array.
	 */
	public static int packet = 0;
	public static CoinPackage[] data;

	public static void Init()
	{
		data = new CoinPackage[packet];
		for(int i=0;i<data.length;i++)
		{
			data[i] = new CoinPackage();
			// Entry i reads data_(i+1), so data[0] comes from data_1.png.
			data[i].GetDataFromTexture("/gameplay/coin/data_"+(i+1)+".png");
		}
	}

	private void GetDataFromTexture(String filename)
	{
		InputStream in=FileManager.OpenFile(Platform.mainFolder+filename);			
		// If the file cannot be opened, the package keeps no coins and zero size, width and
		// height.
		if (in!=null)			
		{
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			try { in.close(); } catch (IOException e) {}
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			new Color();

			for(int i=0;i<width;i++)
			{
				for(int j=0;j<height;j++)
				{
					int pixel =  bitmap.getPixel(i, j);
					int r = Color.red(pixel);
					int gr = Color.green(pixel);
					int b = Color.blue(pixel);
					int a = Color.alpha(pixel);
					// opaque pure red pixels mark coin positions
					if( ( r == 255 ) && ( gr == 0 ) && ( b == 0 ) && ( a == 255) )
					{
						TrackObject coin = new TrackObject();
						coin.id = 0;
						coin.x = i;
						// The row is negated, so rows lower in the image get smaller y values.
						coin.y = -j;
						object.add(coin);
					}
				}
			}
			size = object.size();
		}
	}
		

	/**
	 * Returns 1 if the box overlaps a rectangle running from posx to posx plus width times scaleX,
	 * and from posy down to posy minus height times scaleY; otherwise returns 0. Offsets start at
	 * the previous minus current x and step by 20, clamped at 0: with -50 the offsets -30, -10 and
	 * 0 are tried, and with -20 or more only 0 is tried.
	 */
	public int CheckCollision(float posx,float posy,float scaleX,float scaleY)
	{
		float deltaX = CGEngine.m_Jetpack.m_fPreviousPositionX - CGEngine.m_Jetpack.m_fPositionX;
		for(float offsetX=deltaX;;)
		{
			offsetX+=20.0f;
			if(offsetX>0.0f)
				offsetX = 0.0f;
			CGEngine.m_Jetpack.ActualizeCollisionBox(offsetX);
			if(CGEngine.m_Jetpack.m_fCollisionBoxRealRight >= posx && CGEngine.m_Jetpack.m_fCollisionBoxRealLeft <= posx + width * scaleX )
			{
				// Overlap occurs if either box edge lies within the rectangle's vertical span, or
				// if a rectangle edge lies strictly between box top and bottom.
				if((CGEngine.m_Jetpack.m_fCollisionBoxRealTop >= posy-height*scaleY &&  CGEngine.m_Jetpack.m_fCollisionBoxRealTop <= posy) || (CGEngine.m_Jetpack.m_fCollisionBoxRealBottom >= posy-height*scaleY &&  CGEngine.m_Jetpack.m_fCollisionBoxRealBottom <= posy) || (posy-height*scaleY < CGEngine.m_Jetpack.m_fCollisionBoxRealTop && posy-height*scaleY > CGEngine.m_Jetpack.m_fCollisionBoxRealBottom) || (posy  < CGEngine.m_Jetpack.m_fCollisionBoxRealTop && posy  > CGEngine.m_Jetpack.m_fCollisionBoxRealBottom))
				{					
					return 1;
				}
			}
			if(offsetX>=0)
				break;
			CGEngine.m_Jetpack.ActualizeCollisionBox(0);
		}

		return 0;
	}

}
