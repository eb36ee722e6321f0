package lib.type;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Metodo de um objeto, achado pelo nome e pelos tipos dos parametros, para ser chamado depois.
 */
public final class VeSMethod {

	private final Object	io_object;
	private final Method	io_method;

	public VeSMethod(final Object ao_object, final String as_name, final Class<?>... ao_parameter_types) throws NoSuchMethodException {
		io_object = ao_object;
		io_method = ao_object.getClass().getMethod(as_name, ao_parameter_types);
		// um metodo publico de uma classe nao publica tambem pode ser chamado
		io_method.setAccessible(true);
	}

	/**
	 * Uma excecao lancada pelo metodo chega como causa de InvocationTargetException.
	 */
	public final Object Invoke(final Object[] ao_arguments) throws IllegalAccessException, InvocationTargetException {
		return io_method.invoke(io_object, ao_arguments);
	}
}
