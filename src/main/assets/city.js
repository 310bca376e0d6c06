[
  {"value": "110000", "text": "北京市", "children": [{"value": "110100", "text": "北京"}]},
  {"value": "310000", "text": "上海市", "children": [{"value": "310100", "text": "上海"}]},
  {"value": "500000", "text": "重庆市", "children": [{"value": "500100", "text": "重庆"}]},
  {"value": "510000", "text": "四川省", "children": [{"value": "510100", "text": "成都"}, {"value": "510700", "text": "绵阳"}]},
  {"value": "440000", "text": "广东省", "children": [{"value": "440100", "text": "广州"}, {"value": "440300", "text": "深圳"}]},
  {"value": "330000", "text": "浙江省", "children": [{"value": "330100", "text": "杭州"}]},
  {"value": "420000", "text": "湖北省", "children": [{"value": "420100", "text": "武汉"}]}
]
