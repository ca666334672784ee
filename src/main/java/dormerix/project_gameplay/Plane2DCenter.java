package dormerix.project_gameplay;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The unit quad of Plane2D, but centred on its origin: x -0.5..0.5, y 0.5..-0.5, in the same
 * strip order and with the same UVs. Init builds its own direct buffers once.
 */
public class Plane2DCenter {

	private static FloatBuffer m_fVertexBuffer = null;
	private static FloatBuffer m_fTexCoordBuffer = null;

	public static void Init(){
		// top-left, bottom-left, top-right, bottom-right, as in Plane2D
		float[] position = {
				-0.5f, 0.5f, 0.f,
				-0.5f, -0.5f, 0.f,
				0.5f, 0.5f, 0.f,
				0.5f, -0.5f, 0.f };
		float[] uv = {
				0.f, 0.f,
				0.f, 1.f,
				1.f, 0.f,
				1.f, 1.f };
		if (m_fVertexBuffer == null){
			// Direct and in native order, 4 bytes per float, because GL reads them outside the
			// Java heap.
			ByteBuffer vbb = ByteBuffer.allocateDirect(position.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fVertexBuffer = vbb.asFloatBuffer();
			vbb = ByteBuffer.allocateDirect(uv.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			m_fTexCoordBuffer = vbb.asFloatBuffer();
		}
		m_fVertexBuffer.put(position, 0, position.length);
		m_fVertexBuffer.position(0);
		m_fTexCoordBuffer.put(uv, 0, uv.length);
		m_fTexCoordBuffer.position(0);
	}
}
