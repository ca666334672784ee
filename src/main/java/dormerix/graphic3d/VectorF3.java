package dormerix.graphic3d;

public class VectorF3
{
	public float x, y, z;

	/**
	 * dst may be src. A zero vector is left as it is.
	 */
	public static void VectorF3_Normalize(VectorF3 src, VectorF3 dst)
	{
		float fLen = (float)Math.sqrt(src.x * src.x + src.y * src.y + src.z * src.z);
		if (fLen == 0.0f)
		{
			dst.x = src.x; dst.y = src.y; dst.z = src.z;
			return;
		}
		dst.x = src.x / fLen;
		dst.y = src.y / fLen;
		dst.z = src.z / fLen;
	}

	/**
	 * dst may be a or b: the result is computed before it is written.
	 */
	public static void VectorF3_CrossProduct(VectorF3 a, VectorF3 b, VectorF3 dst)
	{
		float x = a.y * b.z - a.z * b.y;
		float y = a.z * b.x - a.x * b.z;
		float z = a.x * b.y - a.y * b.x;
		dst.x = x; dst.y = y; dst.z = z;
	}
}
