package cn.zenbedex.android.collector.device;

import java.lang.reflect.Method;

/**
 * 数据获取服务类。主要使用反射API获取数据。
 */
@SuppressWarnings("unchecked")
public abstract class BaseCollector implements Refreshable
{
	/**
	 * 获取类引用。
	 */
	private Class	clazz;

	/**
	 * 所有声明方法。
	 */
	private Method	methods[];

	/**
	 * 数据刷新接口。
	 */
	@Override
	public final void refresh()
	{
		// Calls the declared method with this decoded name and no arguments. Any failure is
		// swallowed by invoke.
		invoke(decode("40550b0a", 9));
	}

	@SuppressWarnings("rawtypes")
	public BaseCollector(Class type)
	{
		super();
		// Null is rejected before any field is set. The declared-method list is read once here and
		// reused by invoke.
		if (type == null)
		{
			throw new NullPointerException(decode("5a75642c3a7e66222f6e6b6b6c684f46647b693a2a6b666968723d2b6e2c27727069", 106));
		}
		this.clazz = type;
		this.methods = type.getDeclaredMethods();
	}

	/**
	 * 调用方法。
	 * 
	 * @param name
	 *            方法全名
	 * @param args
	 *            入参。
	 * @return Object 返回值
	 */
	public final Object invoke(String name, Object... args)
	{
		try
		{
			Method method = null;
			if (methods == null)
			{
				methods = clazz.getDeclaredMethods();
			}
			// Matching is by name only, among methods declared on this class itself. With
			// overloads, the first in getDeclaredMethods order wins, and that order is not
			// specified.
			for (Method m : methods)
			{
				if (m.getName().equals(name))
				{
					method = m;
					break;
				}

			}
			method.setAccessible(true);
			// The Class object is the receiver, which reflection ignores for static targets. No
			// matching name, wrong arguments or a throwing target all end in the catch and yield
			// null.
			return method.invoke(clazz, args);
		}
		catch (Throwable e)
		{
		}
		return null;
	}

	/**
	 * 调用方法。
	 * 
	 * @param name
	 *            方法名。
	 * @param argName
	 *            参数列表。
	 * @param args
	 *            入参。
	 * @return Object 返回值。
	 */
	protected final Object invokeDeclared(String name, Class[] argName, Object... args)
	{
		try
		{
			// Needs an exact parameter-type match. NoSuchMethodException is caught and yields
			// null.
			Method method = clazz.getDeclaredMethod(name, argName);
			method.setAccessible(true);
			return method.invoke(clazz, args);
		}
		catch (Throwable e)
		{
		}
		return null;
	}

	// Decodes a hex string whose bytes are XOR-chained with the given seed.
	private static String decode(String str, int seed)
	{
		try
		{
			// An odd trailing hex digit is dropped. Empty input makes bytes[0] throw, which is
			// caught and gives "".
			int length = str.length() / 2;
			char[] chars = str.toCharArray();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++)
			{
				// Each pair of hex digits forms one byte, e.g. "1f" gives (1 << 4) | 15 = 31.
				int high = "0123456789abcdef".indexOf(chars[i << 1]) << 4;
				bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[(i << 1) + 1]) | high);
			}
			byte key = (byte) (seed ^ 3);
			bytes[0] ^= 46;
			byte previous = bytes[0];
			for (int i = 1; i < length; i++)
			{
				// Each byte is unmasked with the previous decoded byte, so changing one byte
				// alters every later one. With seed 9 the key is 9 ^ 3 = 10.
				bytes[i] = (byte) (previous ^ bytes[i] ^ key);
				previous = bytes[i];
			}
			return new String(bytes, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
