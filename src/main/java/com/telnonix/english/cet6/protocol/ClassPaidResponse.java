/*
 * Parses the purchase-check reply into the single ClassPaid held in classPaid. Its fields are
 * filled only when result_code is the string 200. Within info, a key that is absent or JSON null
 * becomes an empty string.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.ClassPaid;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户是否购买课程的解析
 */
public class ClassPaidResponse extends BaseJSONResponse {
    public String result = "";
    public ClassPaid classPaid = new ClassPaid();
    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            result = jsonObject.getString("result_code");
            // On any other code, classPaid keeps whatever values it had before, which are those of
            // a fresh ClassPaid on first use.
            if(result.equals("200")){
                JSONObject jsonObjects = jsonObject.getJSONObject("info");
                classPaid.id = jsonObjects.isNull("id")?"":jsonObjects.getString("id");
                classPaid.user_id= jsonObjects.isNull("user_id")?"":jsonObjects.getString("user_id");
                classPaid.phone_number= jsonObjects.isNull("phone_number")?"":jsonObjects.getString("phone_number");
                classPaid.class_id= jsonObjects.isNull("class_id")?"":jsonObjects.getString("class_id");
                // is_buy is stored as text, and this parser does not interpret it.
                classPaid.is_buy= jsonObjects.isNull("is_buy")?"":jsonObjects.getString("is_buy");
            }
            return true;

        } catch (JSONException e) {
            // Control ends here when the body is not JSON, or when a 200 reply has no info object.
            // True is still returned, so result is the only sign of success.
            e.printStackTrace();
        }
        return true;
    }
}
