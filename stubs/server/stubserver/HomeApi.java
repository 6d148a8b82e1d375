/* Part of the replacement server: the home tab's adverts and gallery (reference data). */
package stubserver;

public class HomeApi {

	static void register() {
		StubServer.api("homeadvertisingAct.htm", "list", r -> Data.list(Data.list("adverts")));
		StubServer.api("homepostgalleryAct.htm", "list", r -> Data.list(Data.list("gallery")));
	}
}
