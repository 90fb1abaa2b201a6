/*
 * Asks a server whether an operation id is valid for a package and turns the reply into an integer
 * status for ResultCallback. The request carries the opId and package name as two parameters. The
 * parser builds a QueryResult from the JSON code, message and valid flag, and the load callback
 * maps it: 1 or 0 for a successful query that is valid or not, and -2 for a server-reported
 * failure or a request error with a nonzero code. A null error or one with code 0 gives -1.
 */
package com.vivo.unionsdk.channel;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class DataRequest {
    public static void query(String pkgName, final String opId, final ChannelInfoManager.ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 226), opId);
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 170), pkgName);

        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                // Example: an error with code 5 gives -2; a null error or code 0 gives -1, and no
                // message is passed in either case.
                if (requestError != null && requestError.getErrorCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast holds because the parser below always returns a QueryResult.
                QueryResult result = (QueryResult) dataResult;
                if (result.isSuccess()) {
                    // The message is passed along for both valid and invalid answers.
                    int validate = result.isValid() ? 1 : 0;
                    callback.onResult(validate, result.getMessage());
                } else {
                    callback.onResult(-2, result.getMessage());
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                QueryResult result = new QueryResult();
                result.setCode(JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 115), jsonObject));
                result.setMessage(JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 19), jsonObject));
                result.setValid(JsonParserUtil.getBoolean(SecretDecoder.decryptBase64(new byte[]{}, 4), jsonObject));
                return result;
            }
        };
        DataLoader.load(SecretDecoder.decryptBase64(new byte[]{}, 146), params, dataLoadCallback, dataParser);
    }
}
