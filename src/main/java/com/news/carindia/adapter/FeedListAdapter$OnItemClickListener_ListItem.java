package com.news.carindia.adapter;
