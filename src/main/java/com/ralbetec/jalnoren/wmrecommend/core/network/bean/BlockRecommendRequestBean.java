/*
 * Request body for block recommendations; Gson writes the fields under the RecommendID, BlockID
 * and BlockType keys. Unset ints go out as 0, and a null blockType is left out by a default Gson.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

import com.google.gson.annotations.SerializedName;

public class BlockRecommendRequestBean
{
	/**
	 * 推荐id
	 */
	@SerializedName ("RecommendID")
	private int recommendId;
	/**
	 * 模块id
	 */
	@SerializedName ("BlockID")
	private int       blockId;
	/**
	 * 模块类型
	 */
	@SerializedName ("BlockType")
	private String    blockType;
	
	public int getBlockId()
	{
		return blockId;
	}
	
	public String getBlockType()
	{
		return blockType;
	}
	
	public int getRecommendId()
	{
		return recommendId;
	}
	
	public void setBlockId(int blockId)
	{
		this.blockId = blockId;
	}
	
	public void setBlockType(String blockType)
	{
		this.blockType = blockType;
	}
	
	public void setRecommendId(int recommendId)
	{
		this.recommendId = recommendId;
	}
}
