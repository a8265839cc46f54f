// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service of the server stand-in. The service named NAME is the class his.server.service.NAME
 * (e.g. comm.SYS_UnLockAll), made once; a later service is added by writing its class. The reply
 * ends with the message and its type: "0" status text, "1" a yes/no question, "2" an error.
 */
public abstract class Service {
	static final Map<String, Service> made = new ConcurrentHashMap<>();

	public abstract Vector call(Call c) throws Exception;

	/** The service of that name, or null if there is none. */
	static Service find(String name) throws ReflectiveOperationException {
		Service s = made.get(name);
		if (s != null)
			return s;
		Class<?> c;
		try {
			c = Class.forName(Service.class.getPackageName() + ".service." + name);
		} catch (ClassNotFoundException e) {
			return null;
		}
		if (!Service.class.isAssignableFrom(c))
			return null;
		s = (Service) c.getDeclaredConstructor().newInstance();
		made.put(name, s);
		return s;
	}

	/** The data items, then the message and its type. */
	public static Vector reply(String msg, String type, Object... data) {
		Vector v = new Vector();
		for (Object o : data)
			v.add(o);
		v.add(msg);
		v.add(type);
		return v;
	}

	/** A column: the Vector of the values. */
	public static Vector col(Object... values) {
		Vector v = new Vector();
		for (Object o : values)
			v.add(o);
		return v;
	}
}
