package lib;

import lib.version.VBIVersion;

/**
 * O que um programa informa a biblioteca sobre si: nome, titulo da janela principal e versao.
 */
public class VBIApplication {

	public final String		is_name;
	public final String		is_title;
	public final VBIVersion	io_version;

	public VBIApplication(final String as_name, final String as_title, final VBIVersion ao_version) {
		is_name = as_name;
		is_title = as_title;
		io_version = ao_version;
	}
}
