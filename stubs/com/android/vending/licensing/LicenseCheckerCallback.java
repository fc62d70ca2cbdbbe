// SKELETON: signatures only, replaced by its real class before landing
package com.android.vending.licensing;


public interface LicenseCheckerCallback { void allow(); void dontAllow(); void applicationError(ApplicationErrorCode e);
  enum ApplicationErrorCode { INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS, INVALID_PUBLIC_KEY, MISSING_PERMISSION } }
