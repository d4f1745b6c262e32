/*
 * Parses one JSON object from the reader, keeps it whole, and pulls out the ad HTML, base URL and
 * nested ad JSON.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse {
   public final JSONObject root;
   public final String adHtml;
   public final String adBaseUrl;
   public final JSONObject adJson;

   public AdResponse(JsonReader reader) throws IOException, JSONException {
      this.root = JsonParser.readObject(reader);
      // Missing keys give null instead of an exception, as does a non-object "ad_json" below.
      this.adHtml = this.root.optString("ad_html", (String)null);
      this.adBaseUrl = this.root.optString("ad_base_url", (String)null);
      this.adJson = this.root.optJSONObject("ad_json");
   }
}
