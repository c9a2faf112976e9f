package com.android.house.model;

import static org.junit.Assert.*;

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
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;

public class HosuePublishModelTest extends HouseTestCase {

	private final List<JSONObject> replies = new ArrayList<>();

	private byte[] fetch(String path) throws Exception {
		return new URL(ProtocolConst.SERVER + "/app/web/" + path).openStream().readAllBytes();
	}

	@Test
	public void formPublishCompressesLargePictures() throws Exception {
		signIn(1, "sid-1");
		HouseCityModel places = new HouseCityModel(context());
		places.addResponseListener((url, jo, status) -> replies.add(jo));
		places.getPublishAreaList();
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
		File dir = context().getFilesDir();
		File small = new File(dir, "small.jpg");
		Files.write(small.toPath(), new byte[199999]);
		BufferedImage image = new BufferedImage(1200, 1000, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 1200; x++) {
			for (int y = 0; y < 1000; y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		File large = new File(dir, "large.png");
		ImageIO.write(image, "png", large);
		assertTrue(large.length() > 700000);
		File[] files = { small, large };

		HosuePublishModel model = new HosuePublishModel(context());
		model.addResponseListener((url, jo, status) -> replies.add(jo));
		model.handPublishStart(2, form, files);
		waitFor(() -> replies.size() == 4);
		assertEquals("发布成功", replies.get(3).optString("msg"));
		assertSame(small, files[0]);
		assertEquals(new File(FileUtils.getImageCatch(context())), files[1].getParentFile());
		assertFalse(files[1].exists());
		assertArrayEquals(new byte[199999], fetch("upload/house/3008/file1_small.jpg"));
		byte[] sent = fetch("upload/house/3008/file2_" + files[1].getName());
		assertTrue(sent.length > 0 && sent.length <= 700000);

		model.oneHouseCallBack(3008);
		waitFor(() -> replies.size() == 5);
		JSONObject house = replies.get(4).getJSONObject("entities");
		assertEquals("滨江星城", house.optString("name"));
		assertEquals(1, house.optInt("status"));
		assertEquals(2, model.imgList.size());
		assertTrue(model.imgList.toString().contains("upload/house/3008/file1_small.jpg"));
	}
}
