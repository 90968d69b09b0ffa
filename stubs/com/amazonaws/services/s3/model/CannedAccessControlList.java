/* Stand-in for the AWS SDK's CannedAccessControlList (S3, which cannot be had here). */
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private
}
