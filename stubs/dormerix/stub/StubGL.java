// Stand-in for the device's renderer: a java.lang.reflect.Proxy of GL11 for running the game
// off device (tests, AppRunner). It hands out texture names and does nothing else: every other
// call returns 0, false or null.
package dormerix.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

public class StubGL implements InvocationHandler
{
	private int m_nNextTexture = 1;

	public static GL11 create()
	{
		return (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, new StubGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
	{
		String name = method.getName();
		if (name.equals("glGenTextures"))
		{
			int n = (Integer)args[0];
			if (args[1] instanceof int[])
			{
				int[] names = (int[])args[1];
				int offset = (Integer)args[2];
				for (int i = 0; i < n; i++)
					names[offset + i] = m_nNextTexture++;
			}
			else
			{
				IntBuffer names = (IntBuffer)args[1];
				for (int i = 0; i < n; i++)
					names.put(names.position() + i, m_nNextTexture++);
			}
			return null;
		}
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("toString"))
			return "StubGL";
		Class<?> returnType = method.getReturnType();
		if (returnType == boolean.class)
			return false;
		if (returnType == int.class)
			return 0;
		if (returnType == float.class)
			return 0f;
		if (returnType == long.class)
			return 0L;
		return null;
	}
}
