package lib.version;

/**
 * Versao de um programa, guardada como texto ("1.0").
 */
public class VBIVersion {

	public final String is_version;

	public VBIVersion(final String as_version) {
		is_version = as_version;
	}
}
