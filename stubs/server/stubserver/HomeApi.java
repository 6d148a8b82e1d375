/* Part of the replacement server: the home tab's adverts, their pages and the gallery (reference data). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeApi {

	static void register() {
		StubServer.api("homeadvertisingAct.htm", "list", r -> Data.list(Data.list("adverts")));
		StubServer.api("homepostgalleryAct.htm", "list", r -> Data.list(Data.list("gallery")));
		// the page of one advert: .../advert/<advertId>.html
		StubServer.api("advert/", "", r -> {
			String id = r.path.replaceAll(".*/(\\d+)\\.html$", "$1");
			for (JsonElement element : Data.list("adverts")) {
				JsonObject advert = element.getAsJsonObject();
				if (advert.get("advertId").getAsString().equals(id)) {
					return "<html><head><meta charset=\"utf-8\"><title>" + advert.get("title").getAsString()
							+ "</title></head><body><h1>" + advert.get("title").getAsString() + "</h1>"
							+ (advert.has("imgUrl") ? "<img src=\"" + advert.get("imgUrl").getAsString() + "\">" : "")
							+ "<p>" + advert.get("content").getAsString() + "</p></body></html>";
				}
			}
			return null;
		});
	}
}
