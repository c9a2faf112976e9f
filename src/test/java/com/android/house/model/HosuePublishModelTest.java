/*
 * Goes through house publishing end to end. HouseCityModel loads provinces, then cities, then
 * districts, each call using an id from the list before. A form with four pictures goes to
 * handPublishStart, and large pictures must be uploaded as smaller copies while the small file
 * goes as is. The house is then read back with its image URLs, and an offline district load must
 * close its dialog and leave the list empty.
 */
package com.android.house.model;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.android.house.HouseTestCase;
import com.android.house.protocol.Area;
import com.android.house.protocol.HandPublishAll;
import com.android.house.protocol.ProtocolConst;
import com.velnono.ring.release.util.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HosuePublishModelTest extends HouseTestCase {

	/**
	 * Both models add to this list, so its size shows how many replies have come and which one is
	 * at each index.
	 */
	private final List<JSONObject> replies = new ArrayList<>();

	private byte[] fetch(String path) throws Exception {
		return new URL(ProtocolConst.SERVER + "/app/web/" + path).openStream().readAllBytes();
	}

	/** A PNG of random pixels (it hardly compresses). */
	private File picture(String name, int width, int seed) throws Exception {
		// Height is five sixths of width: 1200 gives 1000 and 360 gives 300. Random pixels keep
		// the PNG large.
		BufferedImage image = new BufferedImage(width, width * 5 / 6, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(seed);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		File f = new File(context().getFilesDir(), name);
		ImageIO.write(image, "png", f);
		return f;
	}

	@Test
	public void formPublishCompressesLargePictures() throws Exception {
		signIn(1, "sid-1");
		HouseCityModel places = new HouseCityModel(context());
		places.addResponseListener((url, jo, status) -> replies.add(jo));
		places.getPublishAreaList();
		// Each wait comes before using the list that reply filled, because the next request needs
		// the first id from it.
		waitFor(() -> replies.size() == 1);
		places.getPublishProidList(places.getProvinceList().get(0).getId());
		waitFor(() -> replies.size() == 2);
		places.getPublishCityList(places.getCityList().get(0).getId());
		waitFor(() -> replies.size() == 3);
		Area district = places.getDistrictList().get(2);
		assertEquals("滨江区", district.getName());

		HandPublishAll form = new HandPublishAll();
		form.setProvince(places.getProvinceList().get(0).getId());
		form.setCity(places.getCityList().get(0).getId());
		form.setArea(district.getId());
		form.setNeighborhoodName("滨江星城");
		File small = new File(context().getFilesDir(), "small.jpg");
		// The file is 199999 zero bytes. It must be sent unchanged, while c.png, checked below to
		// exceed 200000 bytes, must be replaced.
		Files.write(small.toPath(), new byte[199999]);
		File[] files = { small, picture("a.png", 1200, 1), picture("b.png", 360, 2), picture("c.png", 360, 3) };
		assertTrue(files[1].length() > 700000 && files[3].length() > 200000);

		HosuePublishModel model = new HosuePublishModel(context());
		model.addResponseListener((url, jo, status) -> replies.add(jo));
		model.handPublishStart(2, form, files);
		waitFor(() -> replies.size() == 4);
		assertEquals("发布成功", replies.get(3).optString("msg"));
		// The array is updated in place. Entry 0 is still the same object. Entries 1 to 3 now
		// point into the image cache, have distinct names, are removed after the upload, and were
		// sent at no more than 700000 bytes each.
		assertSame(small, files[0]);
		assertArrayEquals(new byte[199999], fetch("upload/house/3008/file1_small.jpg"));
		Set<String> copies = new HashSet<>();
		for (int i = 1; i < 4; i++) {
			assertEquals(new File(FileUtils.getImageCatch(context())), files[i].getParentFile());
			assertFalse(files[i].exists());
			copies.add(files[i].getName());
			// On the server the name is file, then the 1-based position, an underscore and the
			// file name.
			byte[] sent = fetch("upload/house/3008/file" + (i + 1) + "_" + files[i].getName());
			assertTrue(sent.length > 0 && sent.length <= 700000);
		}
		assertEquals(3, copies.size());
		// Every dialog shown during the publish must have been closed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}

		// Reading house 3008 back gives status 1 and four image URLs in upload order.
		model.oneHouseCallBack(3008);
		waitFor(() -> replies.size() == 5);
		JSONObject house = replies.get(4).getJSONObject("entities");
		assertEquals("滨江星城", house.optString("name"));
		assertEquals(1, house.optInt("status"));
		assertEquals(4, model.imgList.size());
		assertTrue(model.imgList.get(0).contains("upload/house/3008/file1_small.jpg"));
		assertTrue(model.imgList.get(3).contains("upload/house/3008/file4_"));

		// Offline, the city call must close its progress dialog and empty the district list.
		offline(() -> places.getPublishCityList(11));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(places.getDistrictList().isEmpty());
	}
}
