/*
 * Holds the user's account and profile values, each with a getter and setter, and is Serializable
 * so an instance can be passed between screens or stored; MyApplication keeps the current one in a
 * static field.
 */
package com.garmerio.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

	/**
	 * Fixed so serialized instances stay readable when fields are only added; removing or retyping
	 * a field still breaks older data.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;

	/**
	 * Held as given; toString leaves it out, along with every field except userName, nickName and
	 * thirdLogin.
	 */
	private String password;

	private String nickName;

	private String headImg;

	/**
	 * gender and age are plain ints, so an unset value reads as 0.
	 */
	private int gender;

	private int age;

	private String telephone;

	private String userGrade;

	// 第三方(QQ)登录
	private boolean thirdLogin;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

	public boolean isThirdLogin() {
		return thirdLogin;
	}

	public void setThirdLogin(boolean thirdLogin) {
		this.thirdLogin = thirdLogin;
	}

	@Override
	public String toString() {
		return "UserBean [userName=" + userName + ", nickName=" + nickName + ", thirdLogin=" + thirdLogin + "]";
	}
}
