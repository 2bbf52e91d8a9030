/*
 * Abstract subtype of BaseJSONResponse that adds no members of its own.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

public abstract class VOABaseJsonResponse extends BaseJSONResponse {
}
