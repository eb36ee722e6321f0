package lib.device;

/**
 * Retorno do andamento de um dispositivo; dele so a excecao de andamento e usada.
 */
public interface DeviceProgressCallback {

	public static class ProgressException extends Exception {

		private static final long serialVersionUID = 2016931845301769412L;

		public ProgressException(final String as_message) {
			super(as_message);
		}
	}
}
