/*
 * Provides a 4×4 float matrix for row vectors. Element (row, column) is a[4*row+column], points
 * multiply on the left, and translation sits in a[12..14], the same memory OpenGL reads as
 * column-major. Instance methods change this matrix in place, while static helpers write into a
 * destination argument. Every product returns left × right, so a post operation applies its
 * transform after the existing one. Several methods pass intermediate results through static
 * buffers (tmp, g_Matrix10), which every call shares.
 */
package dormerix.graphic3d;

public class MatrixF44 {

	/**
	 * Sixteen zeros copied over a matrix to clear it before the diagonal or scale terms are set.
	 */
	protected static float[] zeroArray = new float[] { 0, 0, 0, 0,
		  													  0, 0, 0, 0,
		  													  0, 0, 0, 0,
		  													  0, 0, 0, 0
													    };
	
	/**
	 * Sixteen floats in the row-major layout; indices up to 15 are used throughout.
	 */
	public float[] a;
	
	float Get(int row, int column) {
		return this.a[4*row+column];
	}
	
	/**
	 * Multiplies by a fresh scale matrix on the right, so scaling follows the existing transform;
	 * on identity, postScale(2,3,4) leaves 2, 3, 4 on the diagonal.
	 */
	public void postScale(float sx, float sy, float sz) {		
		MatrixF44 pDst = new MatrixF44();
		MatrixF44_Scale(pDst, sx, sy, sz);
		
		MatrixF44_Multiply(this, pDst, this);
		
	}

	/**
	 * Adds straight into the translation row. That equals multiplying by a translation on the
	 * right only while a[3], a[7] and a[11] are 0 and a[15] is 1.
	 */
	public void postTranslate(float tx, float ty, float tz) {
		this.a[12] += tx;
		this.a[13] += ty;
		this.a[14] += tz;		
	}

	/**
	 * The angle is in radians about axis (x, y, z), which MatrixF44_RotXYZ expects at unit length;
	 * the rotation follows the existing transform.
	 */
	public void postRotate(float angle, float x, float y, float z) {
		MatrixF44 pDst = new MatrixF44();		
		
		MatrixF44_RotXYZ(pDst, angle, x, y, z);
		
		MatrixF44_Multiply(this, pDst, this);
	}

	
	/**
	 * Scratch shared by postMultiply and MultiplyMatrixes; building the product here lets the
	 * destination also be an input.
	 */
	static float[] tmp = new float[16];
	public void setIdentity() {
				
		System.arraycopy(zeroArray, 0, this.a, 0, 16);
		this.a[0] = 1;
		this.a[5] = 1;
		this.a[10] = 1;
		this.a[15] = 1;
	}

	/**
	 * this becomes this × other; other.get() returns a copy, so other may be this itself.
	 */
	public void postMultiply(MatrixF44 other) {		
		float[] a = this.a;
		float[] b = other.get();
		
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				float subt = 0;
				for (int k = 0; k < 4; k++) {
					subt += b[i+k*4] * a[k+j*4];
				}
				tmp[i+j*4] = subt;				
			}		
		
		System.arraycopy(tmp, 0, this.a, 0, 16);
	}

	/**
	 * Row vector times the upper 3×3, so translation is ignored. dst must be a different object
	 * from vec, because dst.x is written before vec.x is read again.
	 */
	static public void MatrixF44_Mul_VectorF3(VectorF3 vec, MatrixF44 m, VectorF3 dst) {
		dst.x = vec.x*m.a[0]+vec.y*m.a[4]+vec.z*m.a[8];
		dst.y = vec.x*m.a[1]+vec.y*m.a[5]+vec.z*m.a[9];
		dst.z = vec.x*m.a[2]+vec.y*m.a[6]+vec.z*m.a[10];
	}
	
	public void transpose() {
	
		// swap each off-diagonal pair once
		for (int i = 0; i < 4; i++)
			for (int j = i + 1; j < 4; j++)		
			{
					float fTmp = this.a[j + i*4];
					this.a[j + i*4] = this.a[i + j*4];
					this.a[i + j*4] = fTmp;
			}
		
	}

	/**
	 * The transposed cofactors over the determinant. A determinant of zero (a zero scale, or rows
	 * that depend on each other) leaves the matrix unchanged.
	 */
	public void invert() {
		float[] inv = new float[16];
		for (int i = 0; i < 16; i++) {
			// The other three rows and columns taken cyclically after (row, column) keep the minor's
			// sign, so only the usual (-1)^(row+column) is applied.
			int r1 = (i/4+1)%4, r2 = (i/4+2)%4, r3 = (i/4+3)%4;
			int c1 = (i+1)%4, c2 = (i+2)%4, c3 = (i+3)%4;
			float fMinor = Get(r1,c1)*(Get(r2,c2)*Get(r3,c3)-Get(r2,c3)*Get(r3,c2))
				-Get(r1,c2)*(Get(r2,c1)*Get(r3,c3)-Get(r2,c3)*Get(r3,c1))
				+Get(r1,c3)*(Get(r2,c1)*Get(r3,c2)-Get(r2,c2)*Get(r3,c1));
			// Storing the cofactor of (row, column) at (column, row) builds the adjugate directly.
			inv[4*(i%4)+i/4] = ((i/4+i%4)%2 == 0) ? fMinor : -fMinor;
		}
		// Expands along row 0 with the cofactors already in inv. For diag(2,2,2,1) this gives 2*4
		// = 8, and a[0] ends as 4/8 = 0.5.
		float fDet = this.a[0]*inv[0]+this.a[1]*inv[4]+this.a[2]*inv[8]+this.a[3]*inv[12];
		if (fDet == 0)
			return;
		for (int i = 0; i < 16; i++)
			this.a[i] = inv[i]/fDet;
	}

	/**
	 * Treats point as a 4-element row vector and multiplies it by this in place, with translation
	 * weighted by point[3]; translation (5,0,0) turns (1,2,3,1) into (6,2,3,1).
	 */
	public void transform(float[] point) {
		
	
	    float[] tmp = new float[4];
	
		// The copy keeps the original components, since point[0] is overwritten before the later
		// rows read it.
		System.arraycopy(point, 0, tmp, 0, 4);		
		
		point[0] = tmp[0]*this.a[0]+tmp[1]*this.a[4]+tmp[2]*this.a[8]+tmp[3]*this.a[12];
		point[1] = tmp[0]*this.a[1]+tmp[1]*this.a[5]+tmp[2]*this.a[9]+tmp[3]*this.a[13];
		point[2] = tmp[0]*this.a[2]+tmp[1]*this.a[6]+tmp[2]*this.a[10]+tmp[3]*this.a[14];
		point[3] = tmp[0]*this.a[3]+tmp[1]*this.a[7]+tmp[2]*this.a[11]+tmp[3]*this.a[15];


	}

	public void set(float[] transform) {
		System.arraycopy(transform, 0, this.a, 0, 16);
	}
	
	public void set(MatrixF44 transform) {
		System.arraycopy(transform.get(), 0, this.a, 0, 16);
	}
	
	public MatrixF44() {
		this.a = new float[16];
		MatrixF44_Identity(this);
	}
	
	/**
	 * Returns a new copy, so changing the result leaves this matrix untouched.
	 */
	public float[] get() {
		float values[] = new float[16];
		
		System.arraycopy(this.a, 0, values, 0, 16);		
		return values;
	}
	
	
	public static void MatrixF44_Copy(MatrixF44 pSrc, MatrixF44 pDst) {
		System.arraycopy(pSrc.a, 0, pDst.a, 0, 16);
	}

	static public void MatrixF44_Identity(MatrixF44 pDst) {
		System.arraycopy(zeroArray, 0, pDst.a, 0, 16);
		pDst.a[0] = 1;
		pDst.a[5] = 1;
		pDst.a[10] = 1;
		pDst.a[15] = 1;
	}
	
	public static void MatrixF44_Scale(MatrixF44 pDst, float x, float y, float z) {
		System.arraycopy(zeroArray, 0, pDst.a, 0, 16);
		
		pDst.a[0] = x;
		pDst.a[5] = y;
		pDst.a[10] = z;
		pDst.a[15] = 1;
	}
	
	
	/**
	 * Builds the same matrix as the angle form below from a precomputed sine and cosine.
	 */
	public static void MatrixF44_RotX(MatrixF44 pDst, final float fSinX, final float fCosX, final float fAngle)
	{
		MatrixF44_Identity(pDst);
		
		pDst.a[5] = fCosX;
		pDst.a[6] = fSinX;
		pDst.a[9] = -fSinX;
		pDst.a[10] = fCosX;	
		
	}
    
	/**
	 * Right-handed for row vectors: for a positive angle the y axis (0,1,0) maps to (0, cos, sin),
	 * turning toward +z.
	 */
	public static void MatrixF44_RotX(MatrixF44 pDst, float fAngle) {
		MatrixF44_Identity(pDst);
		
		float fVal = (float)Math.sin(fAngle);			
		pDst.a[6] = fVal;
		pDst.a[9] = -fVal;
		fVal = (float)Math.cos(fAngle);
		pDst.a[5] = fVal;
		pDst.a[10] = fVal;
	}
	
	public static void MatrixF44_RotY(MatrixF44 pDst, float fSinY, float fCosY, float fAngle)
	{
		MatrixF44_Identity(pDst);
		pDst.a[0] = fCosY;
		pDst.a[2] = -fSinY;
		pDst.a[8] = fSinY;
		pDst.a[10] = fCosY;	
	}

	
	/**
	 * The x axis maps to (cos, 0, -sin), so positive angles turn x toward -z.
	 */
	public static void MatrixF44_RotY(MatrixF44 pDst, float fAngle) {
		MatrixF44_Identity(pDst);
		
		float fVal = (float)Math.sin(fAngle);			
		pDst.a[2] = -fVal;
		pDst.a[8] = fVal;
		fVal = (float)Math.cos(fAngle);
		pDst.a[0] = fVal;
		pDst.a[10] = fVal;

	}
	
	public static void MatrixF44_RotZ(MatrixF44 pDst, float fSinZ, float fCosZ, float fAngle)
	{
		MatrixF44_Identity(pDst);
		pDst.a[0] = fCosZ;
		pDst.a[1] = fSinZ;
		pDst.a[4] = -fSinZ;
		pDst.a[5] = fCosZ;
	}

	/**
	 * The x axis maps to (cos, sin, 0), turning toward +y for positive angles.
	 */
	public static void MatrixF44_RotZ(MatrixF44 pDst, float fAngle) {
		MatrixF44_Identity(pDst);
		
		float fVal = (float)Math.sin(fAngle);			
		pDst.a[1] = fVal;
		pDst.a[4] = -fVal;
		fVal = (float)Math.cos(fAngle);
		pDst.a[0] = fVal;
		pDst.a[5] = fVal;
	}

	/**
	 * The diagonal terms x*x+(1-x*x)*c hold only for a unit axis, and the axis is not normalized
	 * here. About (0,0,1) by π/2, s=-1 and c=0 give a[1]=1 and a[4]=-1, the same matrix as
	 * MatrixF44_RotZ.
	 */
	public static void MatrixF44_RotXYZ(MatrixF44 pDst, float fAngle, float x, float y, float z) {
		// Negated, because the terms below are the column-vector formula and vectors here are rows.
		float s = -(float)Math.sin(fAngle);
		float c = (float)Math.cos(fAngle);
		
		pDst.a[0] = x*x+(1-x*x)*c;
		pDst.a[1] = x*y*(1-c)-z*s;
		pDst.a[2] = x*z*(1-c)+y*s;
		pDst.a[3] = 0;
		
		pDst.a[4] = x*y*(1-c)+z*s;
		pDst.a[5] = y*y+(1-y*y)*c;
		pDst.a[6] = y*z*(1-c)-x*s;
		pDst.a[7] = 0;
		
		pDst.a[8] = x*z*(1-c)-y*s;
		pDst.a[9] = y*z*(1-c)+x*s;
		pDst.a[10] = z*z+(1-z*z)*c;
		pDst.a[11] = 0;
				
		pDst.a[12] = pDst.a[13] = pDst.a[14] = 0;
		pDst.a[15] = 1.0f;
		
	}
	
	
	public static void MatrixF44_Multiply(MatrixF44 lhs, MatrixF44 rhs, MatrixF44 dst)
	{							
    	// The result is built in g_Matrix10 and then copied, so dst may be lhs or rhs, but none of
    	// the three arguments may be g_Matrix10.
    	MatrixF44 ret = g_Matrix10;
    	
    	//A*B = C
    	int i,j,k;
    	for (i = 0; i < 4; i++)
    		for (j = 0; j < 4; j++) {
    			float subt = 0;
    			for (k = 0; k < 4; k++) {
    				subt += rhs.a[i+k*4]*lhs.a[k+j*4];
    			}
    			
    			ret.a[i+j*4] = subt;
    		}          
		
		MatrixF44_Copy(ret, dst);


	}
	
	/**
	 * Computes the same lhs × rhs unrolled, but writes dst while lhs and rhs are still being read,
	 * so dst must differ from both.
	 */
	public static void MatrixF44_MultiplyQ(MatrixF44 lhs, MatrixF44 rhs, MatrixF44 dst)
	{							
		float subt = 0;
		MatrixF44 g_Matrix10 = MatrixF44.g_Matrix10;
		
		for (int i = 0; i < 4; i++) {
			subt = 0;
			subt += rhs.a[i+0]*lhs.a[0];
			subt += rhs.a[i+4]*lhs.a[1];
			subt += rhs.a[i+8]*lhs.a[2];
			subt += rhs.a[i+12]*lhs.a[3]; 
			dst.a[i] = subt;
			
			subt = 0;
			subt += rhs.a[i+0]*lhs.a[4];
			subt += rhs.a[i+4]*lhs.a[5];
			subt += rhs.a[i+8]*lhs.a[6];
			subt += rhs.a[i+12]*lhs.a[7]; 
			dst.a[i+4] = subt;
			
			subt = 0;
			subt += rhs.a[i+0]*lhs.a[8];
			subt += rhs.a[i+4]*lhs.a[9];
			subt += rhs.a[i+8]*lhs.a[10];
			subt += rhs.a[i+12]*lhs.a[11]; 
			dst.a[i+8] = subt;
			
			subt = 0;
			subt += rhs.a[i+0]*lhs.a[12];
			subt += rhs.a[i+4]*lhs.a[13];
			subt += rhs.a[i+8]*lhs.a[14];
			subt += rhs.a[i+12]*lhs.a[15]; 
			dst.a[i+12] = subt;
		}

	}
	
	
	
    /**
     * Shared matrices allocated once; MatrixF44_Multiply overwrites g_Matrix10 on every call.
     */
    public static MatrixF44 g_Matrix1 = new MatrixF44();
    public static MatrixF44 g_Matrix2 = new MatrixF44();
    public static MatrixF44 g_Matrix3 = new MatrixF44();
    public static MatrixF44 g_Matrix4 = new MatrixF44();
    public static MatrixF44 g_Matrix5 = new MatrixF44();    
    public static MatrixF44 g_Matrix6 = new MatrixF44();
    public static MatrixF44 g_Matrix7 = new MatrixF44();
    public static MatrixF44 g_Matrix8 = new MatrixF44();
    public static MatrixF44 g_Matrix9 = new MatrixF44();
    public static MatrixF44 g_Matrix10 = new MatrixF44();


	static public void IdentityMatrix(float[] fMatrix) 
	{	
		fMatrix[0] = 1.0f;
		fMatrix[1] = 0.0f;
		fMatrix[2] = 0.0f;
		fMatrix[3] = 0.0f;
		fMatrix[4] = 0.0f;
		fMatrix[5] = 1.0f;
		fMatrix[6] = 0.0f;
		fMatrix[7] = 0.0f;
		fMatrix[8] = 0.0f;
		fMatrix[9] = 0.0f;
		fMatrix[10] = 1.0f;
		fMatrix[11] = 0.0f;
		fMatrix[12] = 0.0f;
		fMatrix[13] = 0.0f;
		fMatrix[14] = 0.0f;
		fMatrix[15] = 1.0f;
	}
	
	
	static public void CopyMatrix(float[] fMatrixSrc, float[] fMatrixDest) {
		
		System.arraycopy(fMatrixSrc, 0, fMatrixDest, 0, 16);
	}

	/**
	 * fMatrixDest = fMatrixSrc1 × fMatrixSrc2 in the same layout; going through the static tmp
	 * lets the destination be either source.
	 */
	static public void MultiplyMatrixes(float[] fMatrixSrc1, float[] fMatrixSrc2, float[] fMatrixDest) 
	{		
			int i,j,k;
			for (i = 0; i < 4; i++)
	    		for (j = 0; j < 4; j++) {
	    			float subt = 0;
	    			
	    			for (k = 0; k < 4; k++) {
	    				subt += fMatrixSrc2[i+k*4]*fMatrixSrc1[k+j*4];
	    			}
	    			
	    			tmp[i+j*4] = subt;}
	    		
			System.arraycopy(tmp, 0, fMatrixDest, 0, 16);
	}
}
