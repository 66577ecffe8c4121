package com.lanbetix.mobile.business.alioss;

import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanbetix.mobile.StandIn;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An image upload as the circle and feedback screens do it: STS token from the server, then the object PUT. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    @Test
    public void uploadsAFileWithTheServersStsToken() throws Exception {
        StandIn.logIn();
        File image = File.createTempFile("upload", ".jpg");
        Files.write(image.toPath(), "image-bytes".getBytes(StandardCharsets.UTF_8));
        String key = "circle_images/" + image.getName();

        // Marked right before the upload so only the log lines this upload caused are searched.
        long mark = StandIn.mark();
        PutObjectResult result = OssServiceInstance.getInstance().syncUploadFile(key, image.getPath());

        assertEquals(200, result.getStatusCode());
        // The trailing 11 is the byte length of "image-bytes" in UTF-8, expected after bucket/key
        // in the logged line.
        assertEquals("OSS PUT " + AliyunOssTokenManager.getBucket() + "/" + key + " 11", StandIn.line(mark, "OSS PUT "));
    }
}
