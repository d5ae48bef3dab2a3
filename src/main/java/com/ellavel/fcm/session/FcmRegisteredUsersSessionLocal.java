/*
 * Empty local EJB business interface that declares no operations for in-container callers.
 */
package com.ellavel.fcm.session;

import javax.ejb.Local;

@Local
public interface FcmRegisteredUsersSessionLocal {
}
